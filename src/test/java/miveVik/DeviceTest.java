package miveVik;

import io.appium.java_client.ios.IOSDriver;
import io.appium.java_client.ios.IOSElement;

import java.nio.file.Files;
import java.nio.file.Paths;

import appium.AppiumStandIn;

/** Runs the keywords against the Appium stand-in on 127.0.0.1:4723, launched through LaunchApp. */
public abstract class DeviceTest
{
	static AppiumStandIn standIn;
	static IOSDriver<IOSElement> driver;
	miveVik_Utilities Obj_Utilities = new miveVik_Utilities();

	static String screen(String sScreen) throws Exception
	{
		return new String(Files.readAllBytes(Paths.get("src/test/resources/screens/" + sScreen + ".xml")), "UTF-8");
	}

	// Shows src/test/resources/screens/<sScreen>.xml, launching MyJobs when no session is open.
	void open(String sScreen) throws Exception
	{
		if (standIn == null)
		{
			standIn = new AppiumStandIn();
		}
		standIn.show(screen(sScreen));
		if (driver == null || driver.getSessionId() == null)
		{
			driver = Obj_Utilities.LaunchApp("MyJobs");
		}
		standIn.actions.clear();
	}
}
