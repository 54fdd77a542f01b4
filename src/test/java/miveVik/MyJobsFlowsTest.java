package miveVik;

import static org.junit.Assert.*;

import io.appium.java_client.ios.IOSDriver;
import io.appium.java_client.ios.IOSElement;

import org.junit.Test;
import org.openqa.selenium.ElementNotVisibleException;

public class MyJobsFlowsTest extends DeviceTest
{
	// click_memos: one click per memo dot, a swipe before the fourth of five, then Done.
	static final String MEMOS = """
			click Cell job1
			click Cell job2
			click Cell memo3
			touch press(x=240, y=640) wait(ms=1000) moveTo(x=240, y=320) release()
			click Cell memo4
			click Cell memo5
			click Button Done
			""";

	// The actions the device received, one a line, with the time that set_travel_popup sets shown as "travel popup".
	String received()
	{
		String sReceived = String.join("\n", standIn.actions).replace("XCUIElementType", "")
				.replaceAll("click PickerWheel hours\nkeys PickerWheel hours: \\d\\d\nkeys PickerWheel minutes: \\d\\d\nclick Button OK", "travel popup");
		standIn.actions.clear();
		return sReceived;
	}

	static String app(String sElements)
	{
		return "<XCUIElementTypeApplication width='400' height='800'>" + sElements + "</XCUIElementTypeApplication>";
	}

	@Test
	public void SignOn_SignsOnReadsMemosAndSetsTravelTimeOrNeedsStart() throws Exception
	{
		open("myjobs");
		Obj_Utilities.SignOn(driver, "MyJobs", "secret");
		assertEquals("click Button Done\nclick Button Start\nclick Button Sign On\n" + MEMOS + "travel popup", received());
		standIn.show(screen("myjobs").replace("\"Start\"", "\"Begin\""));
		assertEquals("Start button is not available", assertThrows(Exception.class, () -> Obj_Utilities.SignOn(driver, "MyJobs", "secret")).getMessage());
		assertEquals("click Button Done", received());
		IOSDriver<IOSElement> before = driver;
		standIn.show(screen("myjobs").replace("<XCUIElementTypeButton name=\"Start\"/>", "<XCUIElementTypeButton name=\"Quit\"/><XCUIElementTypeButton name=\"Start\"/>"));
		driver = Obj_Utilities.SignOn(driver, "MyJobs", "secret");
		assertNotEquals(before.getSessionId(), driver.getSessionId());
		assertEquals("click Button Quit\ntravel popup\nclick Button Done\nclick Button Start\nclick Button Sign On\n" + MEMOS + "travel popup", received());
	}

	@Test
	public void SignOff_SignsOffUntilStartShows() throws Exception
	{
		open("myjobs");
		Obj_Utilities.SignOff(driver);
		assertEquals("click Button Share\nclick Button dialSignOff\nclick Button Sign Off\ntravel popup\nclick Button SignOff", received());
	}

	@Test
	public void Refresh_SignsInAgainAndReadsMemos() throws Exception
	{
		open("myjobs");
		Obj_Utilities.Refresh(driver, "secret");
		assertEquals("click Button Refresh\nkeys SecureTextField password: secret\nclick Button Sign me in using the username and password\n"
				+ MEMOS.trim(), received());
	}

	@Test
	public void PreSignInfo_ScrollsTheVersionInfo() throws Exception
	{
		open("myjobs");
		Obj_Utilities.PreSignInfo(driver);
		assertEquals("click Button versionInfo\n" + "execute mobile:scroll (direction=down)\n".repeat(3) + "click Button Done", received());
		Obj_Utilities.click_memos(driver);
		assertEquals(MEMOS.trim(), received());
	}

	@Test
	public void Markers_ActOnTheRowOfTheJin() throws Exception
	{
		open("myjobs");
		String sRow1 = "execute mobile: scroll (element=Cell job1, direction=right)\n", sRow2 = sRow1.replace("job1", "job2");
		Obj_Utilities.Mark_RingAHead(driver, "JIN1001");
		assertEquals(sRow1 + "click Button Ring Ahead", received());
		Obj_Utilities.Mark_TRV(driver, "JIN1001");
		assertEquals(sRow1 + "click Button TRV", received());
		Obj_Utilities.Mark_ONS(driver, "JIN1001");
		assertEquals(sRow1 + "click Button ONS", received());
		Obj_Utilities.Mark_ONS(driver, "");
		assertEquals(sRow1 + "click Button ONS", received());
		Obj_Utilities.Mark_COM(driver, "");
		assertEquals(sRow1 + "click Button COM", received());
		Obj_Utilities.Mark_FUR(driver, "JIN1002");
		assertEquals(sRow2 + "click Button FUR", received());
		Obj_Utilities.Mark_QTR(driver, "JIN1002", "Weather");
		assertEquals(sRow2 + "click Button QTR\nclick Button Retain ?\nclick Button C\nclick Button Reason\nclick Button Weather\nclick Button Return\n"
				+ MEMOS.trim(), received());
		Obj_Utilities.Mark_QTR(driver, "JIN1001", "");
		assertEquals(sRow1 + "click Button QTR\nclick Button Retain ?\nclick Button R\nclick Button Return\n" + MEMOS.trim(), received());
		Obj_Utilities.Mark_UpdateECBT(driver, "JIN1001", "14:30,Note");
		assertEquals("""
				touch longPress(element=Cell job1) release()
				click Button Update ECBT
				click StaticText Updated ECBT
				click PickerWheel hours
				keys PickerWheel hours: 14
				keys PickerWheel minutes: 30
				click Button Done
				click Button closureNotesTextSelect
				click Button Note
				click Button navBarButtonNext
				click Button OK""", received());
		assertEquals("JIN9 is not found", assertThrows(ElementNotVisibleException.class,
				() -> Obj_Utilities.Mark_UpdateECBT(driver, "JIN9", "14:30,Note")).getMessage().split("\n")[0]);
	}

	@Test
	public void JobList_SearchSortNextAndDetails() throws Exception
	{
		open("myjobs");
		Obj_Utilities.TypeBySearch(driver, "JIN1001");
		assertEquals("execute mobile: swipe (direction=down)\nkeys SearchField Search: JIN1001\nclick Button Cancel", received());
		Obj_Utilities.Sorting(driver, "PCP");
		Obj_Utilities.Sorting(driver, "Status");
		assertEquals("click Button navBarSortIcon\nclick Button MJ Sort More\nclick Button MJ Sort PCPGroup dialMenu\n"
				+ "click Button navBarSortIcon\nclick Button backArrow\nclick Button MJ Sort Status Selected", received());
		Obj_Utilities.next(driver);
		assertEquals("click Button navBarButtonNext", received());
		Obj_Utilities.jobDetails(driver, "JIN1001");
		assertEquals("click StaticText JIN1001\nexecute mobile: swipe (direction=up)\nclick Button Confirm as read", received());
		standIn.show(app("<XCUIElementTypeSearchField name='Search'/><XCUIElementTypeTable/>"));
		assertEquals("Error :: JIN9 is not found", assertThrows(ElementNotVisibleException.class,
				() -> Obj_Utilities.TypeBySearch(driver, "JIN9")).getMessage().split("\n")[0]);
	}

	@Test
	public void Server_Error_NamesTheErrorShown() throws Exception
	{
		open("myjobs");
		String[][] cases = { { "Server Error 500", "Connection Error" }, { "Travel start time is missing", "Travel start time" }, { "Disk full", "Unknown Error" } };
		for (String[] c : cases)
		{
			standIn.show(app("<XCUIElementTypeStaticText label='" + c[0] + "'/>"));
			assertEquals(c[1], Obj_Utilities.Server_Error(driver));
		}
	}

	@Test
	public void DayTasks_LunchNonTaskAndClearCache() throws Exception
	{
		open("myjobs");
		Obj_Utilities.setLunch(driver);
		assertEquals("click Button Share\nclick Button dialItemLunch\nclick Button Start", received());
		Obj_Utilities.nonTask(driver, "Training");
		assertEquals("click Button Share\nclick Button dialItemNonTask\nclick Button Training\nclick Button Start", received());
		Obj_Utilities.clearCache(driver);
		assertEquals("execute mobile: scroll (predicateString=type == 'Cell' AND name == 'My Jobs', element=Table jobs)\nclick Cell My Jobs\n"
				+ "execute mobile: swipe (direction=up)\n".repeat(2) + "click Button Clear Data Store\napp close", received());
		driver.quit();
	}

	@Test
	public void LineTests_OntIpVoiceAndNetworkNotes() throws Exception
	{
		open("linetests");
		assertTrue(Obj_Utilities.Active_ONT(driver));
		standIn.show(screen("linetests").replace("Success", "Failed"));
		assertFalse(Obj_Utilities.Active_ONT(driver));
		assertEquals("click Button OK\nclick Button OK", received());
		assertEquals("IP Voice active", Obj_Utilities.Activate_IP_Voice(driver));
		assertEquals("click Button Activate IP Voice", received());
		Obj_Utilities.Update_SNN_ForIndependentTask(driver, "DEV42", "Fibre fault");
		assertEquals("""
				click Button JLTM Down 25
				execute mobile: scroll (element=ScrollView tests, direction=right)
				click Button SNN Update@2x
				click TextField deviceId
				clear TextField deviceId
				keys TextField deviceId: DEV42
				click Button Fetch
				click Button snncell_header (first)
				click Cell SNNCell_1
				click Button Fibre fault
				click Button snncell_header (second)
				click Cell SNNCell_1
				click Button Fibre fault
				click Button Update
				click Button OK
				click Button Back""", received());
	}
}
