package miveVik;

import java.io.FileInputStream;
import java.io.IOException;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class Excel_Utilities 
{
	/******************************************************** Get Excel ********************************************************/

	// sFilePath is relative to the working directory and begins with a separator, e.g. "/AutoDrive.xlsm".
	public FileInputStream GetExcel(String sFilePath) throws IOException
	{
		return new FileInputStream(System.getProperty("user.dir") + sFilePath);
	}

	/******************************************************** Get Workbook ********************************************************/

	public XSSFWorkbook GetWorkbook(FileInputStream File) throws IOException
	{
		return new XSSFWorkbook(File);
	}

	/******************************************************** Get Worksheet By Sheet Name ********************************************************/

	public XSSFSheet GetWorksheet_BySheetName(XSSFWorkbook WorkBook, String sSheetName)
	{
		return WorkBook.getSheet(sSheetName);
	}

	/******************************************************** Get Cell String Value ********************************************************/

	// iRow and iColumn are 0-based, as POI counts them.
	public String GetCellStringValue(XSSFSheet Sheet, int iRow, int iColumn)
	{
		return new DataFormatter().formatCellValue(Sheet.getRow(iRow).getCell(iColumn));
	}
}
