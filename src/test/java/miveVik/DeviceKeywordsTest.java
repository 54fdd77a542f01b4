package miveVik;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.ElementNotVisibleException;
import org.openqa.selenium.TimeoutException;

public class DeviceKeywordsTest extends DeviceTest
{
	static final String START = "//XCUIElementTypeButton[@name='Start']", OFF = "//XCUIElementTypeButton[@name='Off']",
			WHEEL = "XCUIElementTypePickerWheel";

	@Test
	public void LaunchApp_SendsTheConfigCapabilities() throws Exception
	{
		open("device");
		driver = Obj_Utilities.LaunchApp("/apps/Other.app");
		assertEquals("/apps/Other.app", standIn.capabilities.get("app"));
		driver = Obj_Utilities.LaunchApp("MyJobs");
		assertEquals(System.getProperty("user.dir") + "/app/MyJobs.ipa", standIn.capabilities.get("app"));
		assertEquals("XCUITest", standIn.capabilities.get("automationName"));
		assertEquals("iOS", standIn.capabilities.get("platformName"));
		assertEquals("00008030-001A2C3E0E12802E", standIn.capabilities.get("udid"));
		assertEquals("ABCDE12345", standIn.capabilities.get("xcodeOrgId"));
	}

	@Test
	public void ClicksAndTyping_HitTheLocatedElement() throws Exception
	{
		open("device");
		Obj_Utilities.Click_By_XPath(driver, START);
		Obj_Utilities.Click_By_ID(driver, "Done");
		Obj_Utilities.Click_By_Text(driver, "OK");
		Obj_Utilities.Click_By_ClassName(driver, "XCUIElementTypeButton");
		Obj_Utilities.Click_By_iOSNSPredicateString(driver, "XCUIElementTypeCell", "row");
		Obj_Utilities.Click_By_iOSNSPredicateString_index(driver, "XCUIElementTypeButton", "note,2");
		Obj_Utilities.Long_Press(driver, START);
		assertEquals(Arrays.asList("click XCUIElementTypeButton Start", "click XCUIElementTypeButton Done", "click XCUIElementTypeButton OK",
				"click XCUIElementTypeButton Start", "click XCUIElementTypeCell row", "click XCUIElementTypeButton note (second)",
				"touch longPress(element=XCUIElementTypeButton Start) release()"), standIn.actions);
		standIn.actions.clear();
		Obj_Utilities.Type_By_xpath(driver, "//XCUIElementTypeTextField", "typed0");
		assertTyped("typed0");
		Obj_Utilities.Type_By_ID(driver, "user", "typed1");
		assertTyped("typed1");
		Obj_Utilities.Type_by_Text(driver, "user", "typed2");
		assertTyped("typed2");
	}

	@Test
	public void DropDowns_SelectTheOptionByTextOrIndex() throws Exception
	{
		open("device");
		Obj_Utilities.Select_Drop_Down_By_Text(driver, "//select", "Beta");
		Obj_Utilities.Select_Drop_Down_By_Index(driver, "//select", 1);
		assertEquals(Arrays.asList("click option b", "click option b"), standIn.actions);
		assertThrows(IOException.class, () -> Obj_Utilities.Select_Drop_Down_By_Index(driver, "//select", 2));
	}

	@Test
	public void Pickers_SetTheWheels() throws Exception
	{
		open("device");
		Obj_Utilities.Type_Time(driver, WHEEL, "14,30");
		Obj_Utilities.Type_Value(driver, WHEEL, "7");
		assertEquals(Arrays.asList("click " + WHEEL + " hours", "keys " + WHEEL + " hours: 14", "keys " + WHEEL + " minutes: 30",
				"click " + WHEEL + " hours", "keys " + WHEEL + " hours: 7"), standIn.actions);
		standIn.actions.clear();
		Obj_Utilities.SelectIn_Drop_Down(driver, WHEEL);
		Obj_Utilities.set_travel_popup(driver);
		assertTrue(String.join("|", standIn.actions), String.join("|", standIn.actions).matches(
				"(click W hours\\|){2}keys W hours: \\d\\d\\|keys W minutes: \\d\\d\\|click W hours\\|keys W hours: \\d\\d\\|keys W minutes: \\d\\d\\|click XCUIElementTypeButton OK"
				.replace("W", WHEEL)));
		standIn.show("<XCUIElementTypeApplication width='400' height='800'/>");
		standIn.actions.clear();
		Obj_Utilities.set_travel_popup(driver);
		assertTrue(standIn.actions.isEmpty());
	}

	@Test
	public void Checks_PassOnTheirStateAndThrowOnTheOther() throws Exception
	{
		open("device");
		Obj_Utilities.IsEnabled(driver, START);
		Obj_Utilities.IsVisible(driver, START);
		Obj_Utilities.IsDisabled(driver, OFF);
		Obj_Utilities.IsInVisible(driver, OFF);
		assertEquals(Arrays.asList("click XCUIElementTypeButton Start", "click XCUIElementTypeButton Start"), standIn.actions);
		assertEquals("Element is not Enabled", assertThrows(ElementNotVisibleException.class, () -> Obj_Utilities.IsEnabled(driver, OFF)).getMessage().split("\n")[0]);
		assertEquals("Element is not Visible", assertThrows(ElementNotVisibleException.class, () -> Obj_Utilities.IsVisible(driver, OFF)).getMessage().split("\n")[0]);
		assertEquals("Element is Enabled", assertThrows(ElementNotVisibleException.class, () -> Obj_Utilities.IsDisabled(driver, START)).getMessage().split("\n")[0]);
		assertEquals("Element is Visible", assertThrows(ElementNotVisibleException.class, () -> Obj_Utilities.IsInVisible(driver, START)).getMessage().split("\n")[0]);
	}

	@Test
	public void Waits_AnswerWhetherTheElementShows() throws Exception
	{
		open("device");
		assertTrue(Obj_Utilities.elementVisibility(driver, "classname", "XCUIElementTypeTable", 1));
		assertFalse(Obj_Utilities.elementVisibility(driver, "xpath", OFF, 1));
		assertTrue(Obj_Utilities.checkVisibility(driver, START, true, true));
		assertFalse(Obj_Utilities.checkVisibility(driver, "Off", false, true));
		Obj_Utilities.Wait_until_xpath_is_clickable(driver, START, 1L);
		assertThrows(TimeoutException.class, () -> Obj_Utilities.Wait_until_xpath_is_clickable(driver, OFF, 1L));
		assertTrue(Obj_Utilities.getStatusForID(driver, "Start"));
		assertFalse(Obj_Utilities.getStatusForID(driver, "Off"));
	}

	@Test
	public void Gestures_SendScrollsSwipesAndTouches() throws Exception
	{
		open("device");
		Obj_Utilities.Scroll_right(driver, "//XCUIElementTypeTable");
		Obj_Utilities.Scroll_left(driver, "//XCUIElementTypeTable");
		Obj_Utilities.Scroll_Down(driver);
		Obj_Utilities.Scroll_Up(driver);
		Obj_Utilities.Scroll_Left(driver);
		Obj_Utilities.Scroll_Right(driver);
		Obj_Utilities.Single_Swipe_Up(driver);
		Obj_Utilities.Single_Swipe_Down(driver);
		Obj_Utilities.Single_Swipe_Left(driver);
		Obj_Utilities.Single_Swipe_Right(driver);
		Obj_Utilities.Scroll_To(driver, "XCUIElementTypeTable", "row");
		Obj_Utilities.Scroll_To_ElementUisngTypeAndName(driver, "XCUIElementTypeTable", "XCUIElementTypeCell", "name", "row");
		Obj_Utilities.verticalSwipe_UP_DOWN(driver, 0.8, 0.4, 0.6);
		Obj_Utilities.handling_pushnotification(driver);
		assertEquals(Arrays.asList("execute mobile: scroll (element=XCUIElementTypeTable jobs, direction=right)",
				"execute mobile: scroll (element=XCUIElementTypeTable jobs, direction=left)", "execute mobile:scroll (direction=down)",
				"execute mobile:scroll (direction=up)", "execute mobile:scroll (direction=left)", "execute mobile:scroll (direction=right)",
				"execute mobile: swipe (direction=up)", "execute mobile: swipe (direction=down)", "execute mobile: swipe (direction=left)",
				"execute mobile: swipe (direction=right)", "execute mobile: scroll (predicateString=label == 'row' , element=XCUIElementTypeTable jobs)",
				"execute mobile: scroll (predicateString=type == 'XCUIElementTypeCell' AND name == 'row', element=XCUIElementTypeTable jobs)",
				"touch press(x=240, y=640) wait(ms=1000) moveTo(x=240, y=320) release()",
				"touch press(x=200, y=16) wait(ms=1000) moveTo(x=200, y=-160) release()"), standIn.actions);
	}

	@Test
	public void DeviceAndApp_KeywordsReachTheDevice() throws Exception
	{
		open("device");
		Obj_Utilities.alert_popup(driver);
		Obj_Utilities.lock(driver);
		Obj_Utilities.unlock(driver);
		Obj_Utilities.NavigationBack(driver);
		Obj_Utilities.Sleep(10L);
		assertTrue(Obj_Utilities.PhotoCapturing(driver, START));
		File shot = new File(System.getProperty("user.dir") + "/target/device.png");
		shot.delete();
		Obj_Utilities.TakeScreenshot(driver, "/target", "device.png");
		BufferedImage image = ImageIO.read(shot);
		assertEquals(400, image.getWidth());
		assertEquals(800, image.getHeight());
		assertEquals(Long.valueOf(4), Obj_Utilities.checkAppCrash(driver));
		Obj_Utilities.CloseApp(driver);
		assertEquals(Long.valueOf(1), Obj_Utilities.checkAppCrash(driver));
		assertFalse(Obj_Utilities.PhotoCapturing(driver, START));
		assertEquals(Arrays.asList("alert accept XCUIElementTypeAlert Allow?", "lock", "unlock", "back", "click XCUIElementTypeButton Start",
				"app close", "click XCUIElementTypeButton Start", "quit"), standIn.actions);
	}

	@Test
	public void CloseAllWindows_VisitsEachWindowThenQuits() throws Exception
	{
		open("device");
		Obj_Utilities.CloseAllWindows(driver);
		assertEquals(Arrays.asList("window main", "quit"), standIn.actions);
	}

	void assertTyped(String sText)
	{
		assertEquals(Arrays.asList("click XCUIElementTypeTextField user", "clear XCUIElementTypeTextField user",
				"keys XCUIElementTypeTextField user: " + sText), standIn.actions);
		assertEquals(sText, driver.findElement(By.id("user")).getText());
		standIn.actions.clear();
	}
}
