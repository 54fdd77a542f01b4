package miveVik;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Main 
{
	/******************************************************** Trace ********************************************************/

	// "LOG" appends the message to miveVik.log under the working directory; "BOTH" also prints it.
	public void trace(String sMessage, String sMode)
	{
		String sLine = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " - " + sMessage;
		try (FileWriter LogFile = new FileWriter(System.getProperty("user.dir") + "/miveVik.log", true))
		{
			LogFile.write(sLine + System.lineSeparator());
		}
		catch (IOException e)
		{
			System.out.println("Log is not written - " + e.getMessage());
		}
		if ("BOTH".equals(sMode))
		{
			System.out.println(sLine);
		}
	}
}
