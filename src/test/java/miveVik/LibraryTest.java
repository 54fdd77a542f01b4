package miveVik;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;

public class LibraryTest
{
	miveVik_Utilities Obj_Utilities = new miveVik_Utilities();

	@Test
	public void EmailBody_OpensTheSequenceOutputSheet() throws Exception
	{
		EmailBody.main(new String[0]);
		Excel_Utilities Obj_Excel_Utilities = new Excel_Utilities();
		assertNotNull(Obj_Excel_Utilities.GetWorksheet_BySheetName(Obj_Excel_Utilities.GetWorkbook(Obj_Excel_Utilities.GetExcel(
				"/ExcelFile/AutoDrive_Sequence/AutoDrive_Sequence14Apr2020_122418.xlsx")), "AutoDrive_Sequence_Output"));
	}

	@Test
	public void Timers_StopOnceThenReportStoppedOrUnknown() throws Exception
	{
		HashMap listOfTimers = new HashMap(), activeTimer = new HashMap();
		Obj_Utilities.TestCase_StartTimer(listOfTimers, activeTimer, "Login");
		assertEquals("Login - Stop - 0 Secs (0.00 Mins)", Obj_Utilities.TestCase_StopTimer(listOfTimers, activeTimer, "Login"));
		assertFalse(activeTimer.containsKey("Login"));
		assertEquals("Login is already stopped", Obj_Utilities.TestCase_StopTimer(listOfTimers, activeTimer, "Login"));
		assertNull(Obj_Utilities.TestCase_StopTimer(listOfTimers, activeTimer, "Never"));
	}

	@Test
	public void TakeScreenshot_WithoutDriverCapturesTheDesktop() throws Exception
	{
		File shot = new File(System.getProperty("user.dir") + "/target/desktop.jpg");
		shot.delete();
		Obj_Utilities.TakeScreenshot(null, "/target", "desktop.jpg");
		assertNotNull(ImageIO.read(shot));
	}

	@Test
	public void trace_LogAppendsAndBothAlsoPrints() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try
		{
			new Main().trace("only logged", "LOG");
			new Main().trace("logged and printed", "BOTH");
		}
		finally
		{
			System.setOut(out);
		}
		List<String> lines = Files.readAllLines(new File(System.getProperty("user.dir") + "/miveVik.log").toPath());
		assertTrue(lines.get(lines.size() - 2).endsWith(" - only logged"));
		assertTrue(lines.get(lines.size() - 1).endsWith(" - logged and printed"));
		assertFalse(printed.toString().contains("only logged"));
		assertTrue(printed.toString().contains("logged and printed"));
	}
}
