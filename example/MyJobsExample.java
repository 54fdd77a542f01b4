/*
 * The library's example, run against the Appium stand-in holding stubs/appium/MyJobs.xml (see the README):
 * launches MyJobs, signs on, marks ONS on job JIN1001 timed by a test-case timer, takes a screenshot, signs off
 * and closes the app.
 */
import io.appium.java_client.ios.IOSDriver;
import io.appium.java_client.ios.IOSElement;

import java.util.HashMap;

import miveVik.miveVik_Utilities;

public class MyJobsExample
{
	public static void main(String[] args) throws Exception
	{
		miveVik_Utilities Obj_Utilities = new miveVik_Utilities();
		HashMap listOfTimers = new HashMap(), activeTimer = new HashMap();

		IOSDriver<IOSElement> driver = Obj_Utilities.LaunchApp("MyJobs");
		driver = Obj_Utilities.SignOn(driver, "MyJobs", "secret");
		System.out.println("Signed on");

		Obj_Utilities.TestCase_StartTimer(listOfTimers, activeTimer, "ONS JIN1001");
		Obj_Utilities.Mark_ONS(driver, "JIN1001");
		System.out.println("Marked ONS: " + Obj_Utilities.TestCase_StopTimer(listOfTimers, activeTimer, "ONS JIN1001"));

		Obj_Utilities.TakeScreenshot(driver, "/target", "MyJobs.png");
		System.out.println("Screenshot written to target/MyJobs.png");

		Obj_Utilities.SignOff(driver);
		System.out.println("Signed off");
		Obj_Utilities.CloseApp(driver);
		System.out.println("App closed");
	}
}
