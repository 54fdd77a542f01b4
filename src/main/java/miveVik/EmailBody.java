/*
 * Opens a fixed workbook file through Excel_Utilities and looks up its sheet named
 * "AutoDrive_Sequence_Output".
 */
package miveVik;

import java.io.FileInputStream;
import java.io.IOException;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class EmailBody
{

	public static void main(String[] args) throws IOException 
	{

		Excel_Utilities Obj_Excel_Utilities = new Excel_Utilities();
		
		String sOutputFile_Sequence = "/ExcelFile/AutoDrive_Sequence/AutoDrive_Sequence14Apr2020_122418.xlsx";
		FileInputStream OutputFile_Sequence = Obj_Excel_Utilities.GetExcel(sOutputFile_Sequence);
		XSSFWorkbook OutputWorkbook_Sequence = Obj_Excel_Utilities.GetWorkbook(OutputFile_Sequence);
		// The returned sheet is not kept.
		Obj_Excel_Utilities.GetWorksheet_BySheetName(OutputWorkbook_Sequence,"AutoDrive_Sequence_Output");
	}
}
