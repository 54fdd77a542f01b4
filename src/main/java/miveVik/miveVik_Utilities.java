/*
 * Drives an iOS app through an Appium IOSDriver for test steps: it finds elements by XPath, id,
 * name, class name or iOS predicate, and it clicks, types, swipes, scrolls and fills picker
 * wheels. Larger flows are built from these steps: sign on and sign off, marking a job row (found
 * by its JIN text) with a marker button and then waiting for a sign that it worked, working
 * through memos, sorting and opening job details. Waits mix WebDriverWait polls with fixed
 * Thread.sleep pauses. Most status and visibility checks turn a timeout into false, while the
 * action helpers let it propagate. The UI state lives in the driver passed to each call, and
 * SignOn and LaunchApp hand back a new session that callers must use from then on.
 */
package miveVik;

import io.appium.java_client.MobileBy;
import io.appium.java_client.TouchAction;
import io.appium.java_client.ios.IOSDriver;
import io.appium.java_client.ios.IOSElement;
import io.appium.java_client.touch.LongPressOptions;
import io.appium.java_client.touch.WaitOptions;
import io.appium.java_client.touch.offset.ElementOption;
import io.appium.java_client.touch.offset.PointOption;

import java.awt.AWTException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.openqa.selenium.Alert;
import org.openqa.selenium.By;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.ElementNotVisibleException;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Holds no per-test state beyond three helper objects and a constant, so one instance can serve
 * many steps as long as each call is given the current driver.
 */
public class miveVik_Utilities 
{

	/**
	 * Only prints a label when the class is run on its own; none of the helpers below are invoked
	 * from it.
	 */
	public static void main(String[] args) 
	{
		System.out.println("miveVik Utilities");
	}

	/**
	 * Class name of the iOS table view; TypeBySearch counts the cells under the first element of
	 * this class to decide whether a search matched anything.
	 */
	static String tableViewClassName = "XCUIElementTypeTable";
	/**
	 * Used only by LaunchApp, to open the workbook and read the capability cells from its Config
	 * sheet.
	 */
	Excel_Utilities Obj_Excel_Utilities = new Excel_Utilities();
	/**
	 * Most methods log their start and finish through trace on this object, passing either "LOG"
	 * or "BOTH" as the second argument.
	 */
	Main Obj_Main = new Main();
	/**
	 * Used only by TestCase_SendMail to send the message it has parsed.
	 */
	Email Obj_Email = new Email();

	/********************************************************  Click using xpath ********************************************************/

	public void Click_By_XPath(IOSDriver<IOSElement> driver, String sXpath) 
	{
		// Waits up to 30 seconds for the element to be visible and enabled, then clicks it. If the
		// wait runs out, a TimeoutException propagates and the Finished trace is not written. The
		// ID and Text variants below follow the same pattern with other locators.
		Obj_Main.trace("Click_By_XPath() Started - " + sXpath, "LOG");
		WebDriverWait wait = new WebDriverWait(driver, 30);
		WebElement Control = wait.until(ExpectedConditions.elementToBeClickable(By.xpath(sXpath)));
		Control.click();
		Obj_Main.trace("Click_By_XPath() Finished - " + sXpath, "LOG");
	}

	/********************************************************  Click using ID ********************************************************/

	public void Click_By_ID(IOSDriver<IOSElement> driver, String sID) throws InterruptedException 
	{
		Obj_Main.trace("Click_By_ID() Started - " + sID, "LOG");
		WebDriverWait wait = new WebDriverWait(driver, 30);
		WebElement Control = wait.until(ExpectedConditions.elementToBeClickable(By.id(sID)));
		Control.click();
		Obj_Main.trace("Click_By_ID() Finished - " + sID, "LOG");
	}

	/********************************************************  Click using Text ********************************************************/

	public void Click_By_Text(IOSDriver<IOSElement> driver, String sText) 
	{
		Obj_Main.trace("Click_By_Text() Started - " + sText, "LOG");
		WebDriverWait wait = new WebDriverWait(driver, 30);
		// By.name matches the element's name attribute as a whole, so sText must equal it exactly
		// rather than be part of it.
		WebElement Control = wait.until(ExpectedConditions.elementToBeClickable(By.name(sText)));
		Control.click();
		Obj_Main.trace("Click_By_Text() Finished - " + sText, "LOG");
	}

	/******************************************************** Type using Xpath ********************************************************/

	public void Type_By_xpath(IOSDriver<IOSElement> driver, String sXpath, String sText) 
	{
		Obj_Main.trace("Type_By_xpath() Started - " + sXpath + " , " + sText, "LOG");
		WebDriverWait wait = new WebDriverWait(driver, 30);
		WebElement Control = wait.until(ExpectedConditions.elementToBeClickable(By.xpath(sXpath)));
		// The click focuses the field before clear and sendKeys, so the old content is removed and
		// only sText remains; the ID variant below does the same.
		Control.click();
		Control.clear();
		Control.sendKeys(sText);
		Obj_Main.trace("Type_By_xpath() Finished - "+ sXpath + " , " + sText, "LOG");
	}

	/********************************************************  Type using ID ********************************************************/

	public void Type_By_ID(IOSDriver<IOSElement> driver, String sID, String sText) 
	{
		Obj_Main.trace("Type_By_ID() Started - " + sID + " , " + sText, "LOG");
		WebDriverWait wait = new WebDriverWait(driver, 30);
		WebElement Control = wait.until(ExpectedConditions.elementToBeClickable(By.id(sID)));
		Control.click();
		Control.clear();
		Control.sendKeys(sText);
		Obj_Main.trace("Type_By_ID() Finished - " + sID + " , " + sText, "LOG");
	}

	/******************************************************** Select Drop down By Text ********************************************************/

	public void Select_Drop_Down_By_Text(IOSDriver<IOSElement> driver, String sXpath, String sText) 
	{
		Obj_Main.trace("Select_Drop_Down_By_Text() Started - " + sXpath + " , " + sText, "LOG");
		// Unlike the click helpers there is no wait here: findElement must succeed at once, and
		// the visible text must match an option's text exactly.
		Select selectDropdownValue = new Select(driver.findElement(By.xpath(sXpath)));
		selectDropdownValue.selectByVisibleText(sText);
		Obj_Main.trace("Select_Drop_Down_By_Text() Finished - " + sXpath + " , " + sText, "LOG");
	}
	
	/******************************************************** Select Drop down By Index ********************************************************/

	public void Select_Drop_Down_By_Index(IOSDriver<IOSElement> driver, String sXpath, int index) throws IOException 
	{
		Obj_Main.trace("Select_Drop_Down_By_Index() Started - " + sXpath + " , " + index, "LOG");
		Select dropdown = new Select(driver.findElement(By.xpath(sXpath)));
		// Checks the index against the option count before selecting. With 3 options, index 2
		// passes because 2 + 1 <= 3, while index 3 fails and throws an IOException naming it. A
		// dropdown with no options throws its own IOException.
		int iDropdownCount = dropdown.getOptions().size();
		if (iDropdownCount > 0) 
		{
			int iIndex = index;
			if (iIndex + 1 <= iDropdownCount)
			{
				dropdown.selectByIndex(iIndex);
			}
			else
			{
				throw new IOException("Index " + iIndex + " is not present in the dropdown");
			}
		}
		else 
		{
			throw new IOException("Dropdown is Empty");
		}
		Obj_Main.trace("Select_Drop_Down_By_Index() Finished - " + sXpath + " , " + index, "LOG");
	}

	/******************************************************** Long Press on Element by Xpath ********************************************************/

	public void Long_Press(IOSDriver<IOSElement> driver, String sXpath) 
	{
		Obj_Main.trace("Long_Press() Started - " + sXpath, "LOG");
		// Looks the element up without a wait, then long presses on it and releases in one
		// performed action. Mark_UpdateECBT uses this on a job row before clicking the Update ECBT
		// button.
		IOSElement element = driver.findElement(By.xpath(sXpath));
		TouchAction action = new TouchAction(driver);
		action.longPress(LongPressOptions.longPressOptions().withElement(ElementOption.element(element))).release().perform();
		Obj_Main.trace("Long_Press() Finished - " + sXpath, "LOG");
	}

	/******************************************************** Scroll Horizontally using Xpath **************************************************/

	//TODO need to change the scroll method into webdriverwait
	public void Scroll_right(IOSDriver<IOSElement> driver, String sXpath) 
	{
		Obj_Main.trace("Swipe_right() Started - " + sXpath, "LOG");
		IOSElement element = driver.findElement(By.xpath(sXpath));
		// The scroll is scoped to this element by passing its id, so only that element scrolls
		// right. The element is found without a wait. The Mark_ methods call this on a job row
		// before clicking a marker button.
		HashMap scroll = new HashMap();
		scroll.put("element", element.getId());
		scroll.put("direction", "right");
		driver.executeScript("mobile: scroll", scroll);
		Obj_Main.trace("Swipe_right() Finished - " + sXpath, "LOG");
	}

	/******************************************************** Scroll Horizontally using Xpath **************************************************/

	public void Scroll_left(IOSDriver<IOSElement> driver, String sXpath) 
	{
		Obj_Main.trace("Swipe_left() Started - " + sXpath, "LOG");
		IOSElement element = driver.findElement(By.xpath(sXpath));
		// Same element-scoped scroll as Scroll_right, with direction left.
		HashMap scroll = new HashMap();
		scroll.put("element", element.getId());
		scroll.put("direction", "left");
		driver.executeScript("mobile: scroll", scroll);
		Obj_Main.trace("Swipe_left() Finished - " + sXpath, "LOG");
	}

	/******************************************************** Single Swipe Up **************************************************/
	//*** TODO need to change the method / need to make swipe with parameters

	public void Single_Swipe_Up(IOSDriver<IOSElement> driver)
	{
		Obj_Main.trace("Single_Swipe_Up() Start", "LOG");
		// Sends only a direction and no element, so the swipe is not tied to any control. The
		// Down, Left and Right variants below differ only in the direction value.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("direction", "up");
		driver.executeScript("mobile: swipe", args);
		Obj_Main.trace("Single_Swipe_Up() Finished", "LOG");
	}

	/******************************************************** Single Swipe Down **************************************************/
	//*** TODO need to change the method / need to make swipe with parameters

	public void Single_Swipe_Down(IOSDriver<IOSElement> driver)
	{
		Obj_Main.trace("Single_Swipe_Down() Start", "LOG");
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("direction", "down");
		driver.executeScript("mobile: swipe", args);
		Obj_Main.trace("Single_Swipe_Down() Finished", "LOG");
	}

	/******************************************************** Single Swipe Left **************************************************/

	//*** TODO need to change the method / need to make swipe with parameters
	public void Single_Swipe_Left(IOSDriver<IOSElement> driver)
	{
		Obj_Main.trace("Single_Swipe_Left() Start", "LOG");
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("direction", "left");
		driver.executeScript("mobile: swipe", args);
		Obj_Main.trace("Single_Swipe_Left() Finished", "LOG");
	}

	/******************************************************** Single Swipe Right **************************************************/

	//*** TODO need to change the method / need to make swipe with parameters
	public void Single_Swipe_Right(IOSDriver<IOSElement> driver)
	{
		Obj_Main.trace("Single_Swipe_Right() Start", "LOG");
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("direction", "right");
		driver.executeScript("mobile: swipe", args);
		Obj_Main.trace("Single_Swipe_Right() Finished", "LOG");
	}

	/******************************************************** Click using iOSNsPredicateString **************************************************/

	public void Click_By_iOSNSPredicateString(IOSDriver<IOSElement> driver,String sType, String sName)
	{
		Obj_Main.trace("Click_By_iOSNSPredicateString() Started - " + sType + " , " + sName, "LOG");
		// The predicate is built by plain concatenation. For example, type XCUIElementTypeButton
		// and name Quit give type == 'XCUIElementTypeButton' AND name == 'Quit'. Values sit inside
		// single quotes, so they must not contain one. There is no wait, so the element must
		// already exist.
		driver.findElement(MobileBy.iOSNsPredicateString("type == '" + sType +"'" + " AND " + "name == '" + sName + "'")).click();
		Obj_Main.trace("Click_By_iOSNSPredicateString() Finished - " + sType + " , " + sName, "LOG");
	}

	/******************************************************** Wait/Sleep **************************************************/

	public void Sleep(Long lSleep) throws InterruptedException
	{
		Obj_Main.trace("Sleep() Started - " +lSleep, "LOG");
		// The argument is in milliseconds; for example, 4000L pauses four seconds.
		Thread.sleep(lSleep);
		Obj_Main.trace("Sleep() Finished - " + lSleep, "LOG");
	}
	
	/***************************************** Wait until xpath is clickable *****************************************************/
	
	public void Wait_until_xpath_is_clickable(IOSDriver<IOSElement> driver, String sXpath,Long lSeconds) throws InterruptedException
	{
		Obj_Main.trace("Wait_until_xpath_is_clickable() Started - " + sXpath + " , " +lSeconds, "LOG");
		// The timeout is in seconds, and the wait is for visibility rather than clickability.
		WebDriverWait wait = new WebDriverWait(driver,lSeconds);
		wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath(sXpath)));	
		Obj_Main.trace("Wait_until_xpath_is_clickable() Finished - " + sXpath + " , " +lSeconds, "LOG");

	}

	/******************************************************** Scroll Down ********************************************************/

	public void Scroll_Down(IOSDriver<IOSElement> driver)
	{
		Obj_Main.trace("Scroll_Down() Started", "LOG");
		// Direction-only scroll with no element; the Up, Left and Right variants below differ only
		// in the direction value.
		HashMap<String, String> scrollObject = new HashMap<String, String>();
		scrollObject.put("direction", "down");
		driver.executeScript("mobile:scroll", scrollObject);
		Obj_Main.trace("Scroll_Down() Finished ", "LOG");
	}

	/******************************************************** Scroll Up ********************************************************/

	public void Scroll_Up(IOSDriver<IOSElement> driver)
	{
		Obj_Main.trace("Scroll_Up() Started", "LOG");
		HashMap<String, String> scrollObject = new HashMap<String, String>();
		scrollObject.put("direction", "up");
		driver.executeScript("mobile:scroll", scrollObject);
		Obj_Main.trace("Scroll_Up() Finished", "LOG");
	}

	/******************************************************** Scroll Left ********************************************************/

	public void Scroll_Left(IOSDriver<IOSElement> driver)
	{
		Obj_Main.trace("Scroll_Up() Started", "LOG");
		HashMap<String, String> scrollObject = new HashMap<String, String>();
		scrollObject.put("direction", "left");
		driver.executeScript("mobile:scroll", scrollObject);
		Obj_Main.trace("Scroll_Up() Finished", "LOG");
	}

	/******************************************************** Scroll Right ********************************************************/

	public void Scroll_Right(IOSDriver<IOSElement> driver)
	{
		Obj_Main.trace("Scroll_Up() Started", "LOG");
		HashMap<String, String> scrollObject = new HashMap<String, String>();
		scrollObject.put("direction", "right");
		driver.executeScript("mobile:scroll", scrollObject);
		Obj_Main.trace("Scroll_Up() Finished", "LOG");
	}

	/******************************************************** Scroll To **************************************************/

	//TODO Need to change according to the type and name
	public void Scroll_To(IOSDriver<IOSElement> driver ,String sClassName, String sName) throws InterruptedException
	{
		Obj_Main.trace("Scroll_To() Started " + sClassName + " , " + sName, "LOG");
		try
		{
			// A fixed four-second pause comes before the lookup. The first element of class
			// sClassName then becomes the scroll container, and its id is passed to the scroll
			// command.
			Thread.sleep(4000);
			IOSElement parent = driver.findElement(By.className(sClassName));
			String parentID = parent.getId();
			Map<String, Object> scrollObject = new HashMap<String, Object>();
			scrollObject.put("element", parentID);
			// The scroll target is an element whose label equals sName. Any failure, including a
			// missing container, is only logged, so the caller carries on whether or not the
			// scroll happened.
			scrollObject.put("predicateString", "label == '" + sName + "' ");
			driver.executeScript("mobile: scroll", scrollObject);
		}
		catch(Exception e)
		{
			Obj_Main.trace(e.getLocalizedMessage(), "BOTH");
		}
		Obj_Main.trace("Scroll_To() Finished " + sClassName + " , " + sName, "LOG");

	}
	/******************************************************** Travel Marker Pop up **************************************************/
	//*** TODO use the existing method instead of writing new logic
	public void set_travel_popup(IOSDriver<IOSElement> driver) 
	{
		Obj_Main.trace("set_travel_popup() - Started ", "LOG");
		try
		{
			// Clicking the first picker wheel throws when no wheel is on screen, which sends
			// control to the catch. This lets the method be called whether or not the travel
			// pop-up is showing.
			WebElement DatePickerWheel = driver.findElement(By.className("XCUIElementTypePickerWheel"));
			DatePickerWheel.click();
			Date TodayDate= new Date();
			DateFormat Hours = new SimpleDateFormat("HH");
			DateFormat Mins = new SimpleDateFormat("mm");
			String sHours = Hours.format(TodayDate);
			String sMinutes = Mins.format(TodayDate);
			// Wheel 0 gets the current hour in 24-hour form and wheel 1 the current minute (for
			// example 14 and 07 at 2:07 pm), with a two-second pause between them before OK is
			// clicked.
			List<IOSElement> columns = driver.findElements(By.className("XCUIElementTypePickerWheel"));
			columns.get(0).sendKeys(sHours);
			Thread.sleep(2000);
			columns.get(1).sendKeys(sMinutes);
			driver.findElement(MobileBy.id("OK")).click();
		}
		catch(Exception e)
		{
			Obj_Main.trace("Travel start time pop up is not there", "LOG");
		}
		Obj_Main.trace("set_travel_popup() Finished ", "LOG");

	}

	/********************************************************  Click on memos ********************************************************/
	
	public void click_memos(IOSDriver<IOSElement> driver) 
	{
		Obj_Main.trace("click_memos() Started ", "LOG");
		// Waits up to 60 seconds for at least one memo dot; if none appears, a TimeoutException
		// propagates. SignOn checks for the Memos label before calling this, while Refresh and
		// Mark_QTR call it directly.
		WebDriverWait wait = new WebDriverWait(driver, 60);
		wait.until(ExpectedConditions.presenceOfElementLocated(
				MobileBy.iOSNsPredicateString("type == 'XCUIElementTypeOther' AND name == 'memoBlueDot'")));
		List<IOSElement> elements = driver.findElements(MobileBy.iOSNsPredicateString("type == 'XCUIElementTypeOther' AND name == 'memoBlueDot'"));
		// Clicks table cells by position from 1 up to the number of memo dots. Before each even
		// position above 3, except the last, it swipes up part of the screen. With 8 dots it
		// swipes before cells 4 and 6 only.
		int numberOfCell = elements.size();
		for (int i = 1; i <= numberOfCell; i++) 
		{
			if (i != numberOfCell && i > 3) 
			{
				if (i % 2 == 0) 
				{
					verticalSwipe_UP_DOWN(driver, 0.8, 0.4, 0.6);
				}
			}
			driver.findElement(By.xpath("//XCUIElementTypeTable/XCUIElementTypeCell[" + i + "]")).click();
		}
		// After the last cell, Done is clicked without a wait.
		driver.findElement(By.xpath("//XCUIElementTypeButton[@name='Done']")).click();
		Obj_Main.trace("click_memos() Finished ", "LOG");
	}
	
	/********************************************************  Vertical Swipe ********************************************************/
	
	public void verticalSwipe_UP_DOWN(IOSDriver<IOSElement> driver, double startPercentage, double endPercentage,double anchorPercentage) 
	{
		Obj_Main.trace("verticalSwipe_UP_DOWN() Started - ", "LOG");
		// The percentages are fractions of the window size. On a 375 by 812 window, start 0.8, end
		// 0.4 and anchor 0.6 give x 225 and y from 649 to 324, because the casts truncate 649.6
		// and 324.8.
		Dimension size = driver.manage().window().getSize();
		int anchor = (int) (size.width * anchorPercentage);
		int startPoint = (int) (size.height * startPercentage);
		int endPoint = (int) (size.height * endPercentage);
		// The press is held for one second before the move and release. The finger travels up the
		// screen when start is larger than end, and down when it is smaller.
		new TouchAction<>(driver).press(PointOption.point(anchor, startPoint)).waitAction(WaitOptions.waitOptions(Duration.ofMillis(1000))).moveTo(PointOption.point(anchor, endPoint)).release().perform();
		Obj_Main.trace("verticalSwipe_UP_DOWN() Finished - ", "LOG");
	}
	
	/********************************************************  Handling Push Notifications ********************************************************/
	
	public void handling_pushnotification(IOSDriver<IOSElement> driver) 
	{
		// Starts centred, 2 percent below the top edge, and moves to a negative y above the
		// screen; on an 812-point-tall window that is from y 16 to y -162.
		verticalSwipe_UP_DOWN(driver, 0.02, -0.2, 0.5);
	}
	/******************************************************** Click using iOSNSPredicateString with index **************************************************/

	public void Click_By_iOSNSPredicateString_index(IOSDriver<IOSElement> driver,String sType, String sName)
	{
		Obj_Main.trace("Click_By_iOSNSPredicateString_index() Started - " + sType + " , " + sName, "LOG");
		// sName holds the name and a 1-based position separated by a comma; for example,
		// closureNotesTextSelect,1 clicks the first match. Without a comma, value[1] throws
		// ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
		String value[] = sName.split(",");
		WebDriverWait wait= new WebDriverWait (driver,30);
		// Waits up to 30 seconds for at least one match before listing all matches. A position
		// past the end of the list throws IndexOutOfBoundsException.
		wait.until(ExpectedConditions.presenceOfElementLocated(MobileBy.iOSNsPredicateString("type == '" + sType +"'" + " AND " + "name == '" + value[0] + "'")));
		List<IOSElement> elements = driver.findElements(MobileBy.iOSNsPredicateString("type == '" + sType +"'" + " AND " + "name == '" + value[0] + "'"));
		int index=Integer.parseInt(value[1]);
		elements.get(index-1).click();
		Obj_Main.trace("Click_By_iOSNSPredicateString_index() Finished - " + sType + " , " + sName, "LOG");
	}
	/********************************************************  Click using ClassName ********************************************************/

	public void Click_By_ClassName(IOSDriver<IOSElement> driver, String sClassName) 
	{
		Obj_Main.trace("Click_By_ClassName() Started - " + sClassName, "LOG");
		// No wait: the first element of the class is clicked at once, or findElement throws.
		driver.findElement(By.className(sClassName)).click();
		Obj_Main.trace("Click_By_ClassName() Finished - " + sClassName, "LOG");
	}

	/******************************************************** Type using Text ********************************************************/

	public void Type_by_Text(IOSDriver<IOSElement> driver,String sText,String sValue) 
	{
		Obj_Main.trace("Type_by_Text() Started - " + sText + " ," + sValue, "LOG");
		WebDriverWait wait = new WebDriverWait(driver, 30);
		// sText is matched as an id, just as in Type_By_ID, then the field is clicked, cleared and
		// given sValue.
		WebElement Control = wait.until(ExpectedConditions.elementToBeClickable(By.id(sText)));
		Control.click();
		Control.clear();
		Control.sendKeys(sValue);
		Obj_Main.trace("Type_by_Text() Finished - " + sText + " , " + sValue, "LOG");
	}

	/******************************************************** Check Element is enabled or not **************************************************/

	public void IsEnabled(IOSDriver<IOSElement> driver, String sXpath) 
	{
		Obj_Main.trace("IsEnabled() Started - " + sXpath, "LOG");
		// Passes only when the element is enabled, and then clicks it after a second lookup. A
		// disabled element throws ElementNotVisibleException, so this acts as a guarded click.
		IOSElement Control=driver.findElement(By.xpath(sXpath));
		Boolean isEnabled = Control.isEnabled();
		if (isEnabled == true) 
		{
			driver.findElement(By.xpath(sXpath)).click();
			Obj_Main.trace("IsEnabled() Finished - " + sXpath, "LOG");
		} 
		else
		{
			throw new ElementNotVisibleException("Element is not Enabled");
		}
	}

	/********************************************************  Check Element is Disabled or Not ********************************************************/

	public void IsDisabled(IOSDriver<IOSElement> driver, String sXpath) 
	{
		Obj_Main.trace("IsDisabled() Started "+sXpath, "LOG");
		// The reverse check: returns quietly when the element is disabled and throws
		// ElementNotVisibleException when it is enabled, without clicking in either case.
		IOSElement Control = driver.findElement(By.xpath(sXpath));
		Boolean isEnabled = Control.isEnabled();
		if (isEnabled == false) 
		{
			Obj_Main.trace("IsDisabled() Finished - " + sXpath, "LOG");
		} 
		else 
		{
			Obj_Main.trace("IsDisabled() Finished - " + sXpath, "LOG");
			throw new ElementNotVisibleException("Element is Enabled");
		}
	}

	/********************************************************  Check Element is Visible or Not ********************************************************/

	public void IsVisible(IOSDriver<IOSElement> driver, String sXpath) 
	{
		Obj_Main.trace("IsVisible() Started - " + sXpath, "LOG");
		// Same shape as IsEnabled but tests isDisplayed: a displayed element is clicked, and a
		// hidden one throws.
		IOSElement Control = driver.findElement(By.xpath(sXpath));
		Boolean visibleElement = Control.isDisplayed();
		if (visibleElement == true) 
		{
			driver.findElement(By.xpath(sXpath)).click();
			Obj_Main.trace("IsVisible() Finished - " +sXpath, "LOG");
		} 
		else 
		{
			throw new ElementNotVisibleException("Element is not Visible");
		}
	}

	/********************************************************  Check Element is Invisible or Not ********************************************************/

	public void IsInVisible(IOSDriver<IOSElement> driver, String sXpath) 
	{
		Obj_Main.trace("IsInVisible() Started - " + sXpath, "LOG");
		// Returns when the element is present but not displayed. The element must still be found,
		// because findElement throws when it is absent altogether.
		IOSElement Control = driver.findElement(By.xpath(sXpath));
		Boolean visibleElement = Control.isDisplayed();
		if (visibleElement == false) 
		{
			Obj_Main.trace("IsInVisible() Finished - " +sXpath, "LOG");
		} 
		else 
		{
			Obj_Main.trace("IsInVisible() Finished - " +sXpath, "LOG");
			throw new ElementNotVisibleException("Element is Visible");
		}
	}

	/******************************************************** Select Drop down ********************************************************/

	public void SelectIn_Drop_Down(IOSDriver<IOSElement> driver, String sClassName) throws InterruptedException 
	{
		Obj_Main.trace("SelectIn_Drop_Down() Started - " + sClassName, "LOG");
		// Clicks the first wheel twice, once before and once after reading the clock. It then
		// types the current hour and minute into wheels 0 and 1 as set_travel_popup does, but
		// confirms nothing and lets failures propagate.
		WebElement DatePickerWheel = driver.findElement(By.className(sClassName));
		DatePickerWheel.click();
		Date TodayDate= new Date();
		DateFormat Hours = new SimpleDateFormat("HH");
		DateFormat Mins = new SimpleDateFormat("mm");
		String sHours = Hours.format(TodayDate);
		String sMinutes = Mins.format(TodayDate);
		DatePickerWheel.click();
		List<IOSElement> columns = driver.findElements(By.className(sClassName));
		columns.get(0).sendKeys(sHours);
		Thread.sleep(2000);
		columns.get(1).sendKeys(sMinutes);
		Obj_Main.trace("SelectIn_Drop_Down() Finished - " + sClassName , "LOG");
	}

	/******************************************************** Type Time ********************************************************/
	
	public void Type_Time(IOSDriver<IOSElement> driver, String sClassName, String sTime) throws InterruptedException 
	{
		Obj_Main.trace("Type_Time() Started - " + sClassName + " , " + sTime, "LOG");
		WebElement DatePickerWheel = driver.findElement(By.className(sClassName));
		DatePickerWheel.click();
		List<IOSElement> columns = driver.findElements(By.className(sClassName));
		// sTime holds the hour and minute separated by a comma; for example, 09,30 sets wheel 0 to
		// 09 and wheel 1 to 30. A value with no comma sets the first wheel and then throws
		// ArrayIndexOutOfBoundsException.
		String value[] = sTime.split(",");
		columns.get(0).sendKeys(value[0]);
		Thread.sleep(2000);
		columns.get(1).sendKeys(value[1]);
		Obj_Main.trace("Type_Time() Finished - "+sClassName+" , "+sTime, "LOG");
	}

	/******************************************************** Type Value ********************************************************/
	
	public void Type_Value(IOSDriver<IOSElement> driver, String sClassName, String sValue) throws InterruptedException 
	{
		Obj_Main.trace("Type_Value() Started - " + sClassName + " , " + sValue, "LOG");
		WebElement DatePickerWheel = driver.findElement(By.className(sClassName));
		DatePickerWheel.click();
		// Only the first wheel of the class is set; any other wheels keep their values.
		List<IOSElement> columns = driver.findElements(By.className(sClassName));
		columns.get(0).sendKeys(sValue);
		Obj_Main.trace("Type_Value() Finished - "+sClassName+" , "+sValue, "LOG");
	}

	/********************************************************  Mark Ring Ahead ********************************************************/
			
	public void Mark_RingAHead(IOSDriver<IOSElement> driver, String sJin) throws InterruptedException 
	{
		Obj_Main.trace("Mark_RingAHead() Started - " + sJin, "LOG");
		// A non-empty JIN is located by getJinXpath, which waits up to 30 seconds for a visible
		// row containing that text. An empty or null JIN acts on the first row of the table
		// instead.
		if (sJin != null && sJin.length() > 0 && sJin != "") 
		{
			String sXpath = getJinXpath(driver, sJin);
			if (sXpath != null) 
			{
				Scroll_right(driver, sXpath);
				// Every Mark_ method puts this two-second pause between scrolling the row right
				// and clicking the marker button by id.
				Thread.sleep(2000);
				Click_By_ID(driver, "Ring Ahead");
			}
			else
			{
				// When the row is not found, the table is scrolled to the cell named by the JIN.
				// The row is then looked up again before being scrolled right and marked.
				Scroll_To_ElementUisngTypeAndName(driver, "XCUIElementTypeTable", "XCUIElementTypeCell", "name", sJin);
				sXpath = getJinXpath(driver, sJin);
				Scroll_right(driver, sXpath);
				Thread.sleep(2000);
				Click_By_ID(driver, "Ring Ahead");
			}
			Obj_Main.trace("Mark_RingAHead() Finished - " + sJin, "LOG");
		} 
		else 
		{
			Scroll_right(driver, "//XCUIElementTypeOther//XCUIElementTypeTable//XCUIElementTypeCell[1]");
			Thread.sleep(2000);
			Click_By_ID(driver, "Ring Ahead");
		}
		// No check follows the click, unlike Mark_TRV, Mark_ONS and Mark_FUR.
		Obj_Main.trace("Mark_RingAHead() Finished - " + sJin, "LOG");
	}
	
	/******************************************************** Mark TRV marker ********************************************************/

	public void Mark_TRV(IOSDriver<IOSElement> driver, String sJin) throws InterruptedException 
	{
		Obj_Main.trace("Mark_TRV() Started - " + sJin, "LOG");
		// Same row selection as Mark_RingAHead, clicking the TRV button instead.
		if (sJin != null && sJin.length() > 0 && sJin != "") 
		{
			String sXpath = getJinXpath(driver, sJin);
			if (sXpath != null) 
			{
				Scroll_right(driver, sXpath);
				Thread.sleep(2000);
				Click_By_ID(driver, "TRV");
			}
			else
			{
				Scroll_To_ElementUisngTypeAndName(driver, "XCUIElementTypeTable", "XCUIElementTypeCell", "name", sJin);
				sXpath = getJinXpath(driver, sJin);
				Scroll_right(driver, sXpath);
				Thread.sleep(2000);
				Click_By_ID(driver, "TRV");
			}
		} 
		else 
		{
			Scroll_right(driver, "//XCUIElementTypeOther//XCUIElementTypeTable//XCUIElementTypeCell[1]");
			Thread.sleep(2000);
			Click_By_ID(driver, "TRV");
		}
		// Success is confirmed by waiting for the row to show an image named trvConfirmed. If it
		// does not appear within getStatusForONSAndTRV's wait, this throws
		// ElementNotVisibleException.
		boolean bTrvStatus = getStatusForONSAndTRV(driver,sJin,"trvConfirmed");
		if(!bTrvStatus)
		{
			throw new ElementNotVisibleException("TRV is not done");
		}
		Obj_Main.trace("Mark_TRV() Finished - " + sJin, "LOG");
	}

	/******************************************************** Mark ONS marker ********************************************************/

	public void Mark_ONS(IOSDriver<IOSElement> driver, String sJin) throws InterruptedException 
	{
		Obj_Main.trace("Mark_ONS() Started - " + sJin, "LOG");
		if (sJin != null && sJin.length() > 0 && sJin != "") 
		{
			String sXpath = getJinXpath(driver, sJin);
			if (sXpath != null) 
			{
				Scroll_right(driver, sXpath);
				Thread.sleep(2000);
				Click_By_ID(driver, "ONS");
			}
			else
			{
				Scroll_To_ElementUisngTypeAndName(driver, "XCUIElementTypeTable", "XCUIElementTypeCell", "name", sJin);
				sXpath = getJinXpath(driver, sJin);
				Scroll_right(driver, sXpath);
				Thread.sleep(2000);
				Click_By_ID(driver, "ONS");
			}
		} 
		else
		{
			Scroll_right(driver, "//XCUIElementTypeOther//XCUIElementTypeTable//XCUIElementTypeCell[1]");
			Thread.sleep(2000);
			Click_By_ID(driver, "ONS");
		}
		// Same check as Mark_TRV, using the image named onsConfirmed.
		boolean bOnsStatus = getStatusForONSAndTRV(driver,sJin,"onsConfirmed");
		if(!bOnsStatus)
		{
			throw new ElementNotVisibleException("ONS is not done");
		}
		Obj_Main.trace("Mark_ONS() Finished - " + sJin, "LOG");
	}

	/******************************************************** Get Status for ONS and TRV **************************************************/

	public boolean getStatusForONSAndTRV(IOSDriver<IOSElement> driver,String sJin,String sID) throws InterruptedException
	{
		Obj_Main.trace("getStatus() Started - " + sJin + " , " + sID, "LOG");
		// A fixed four-second pause comes first, then up to 45 seconds of waiting, so a failing
		// check takes about 49 seconds before it returns false.
		Thread.sleep(4000);
		// The row counts as marked only while it is visible and contains both the JIN text and an
		// image named sID. An empty or null JIN checks the first row, which the markers act on.
		String sXpath = "//XCUIElementTypeTable/XCUIElementTypeCell[@visible='true' and .//XCUIElementTypeStaticText[@name='"+sJin+"'] and .//XCUIElementTypeImage[@name = '"+sID+"']]";
		if (sJin == null || sJin.length() == 0)
		{
			sXpath = "//XCUIElementTypeTable/XCUIElementTypeCell[1][@visible='true' and .//XCUIElementTypeImage[@name = '"+sID+"']]";
		}
		try 
		{
			WebDriverWait wait = new WebDriverWait(driver, 45);
			wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath(sXpath)));
			return true;
		} 
		catch (Exception e) 
		{
			// The message uses the first three characters of sID; for example, trvConfirmed logs
			// "trv is not done". An sID shorter than three characters would throw from substring
			// inside the catch.
			Obj_Main.trace(sID.substring(0, 3)+" is not done", "BOTH");
			Obj_Main.trace("getStatus() Finished - " + sJin + " , " + sID, "LOG");
			return false;
		}	
	}
	
	/******************************************************** Mark QTR  **************************************************/

	public void Mark_QTR(IOSDriver<IOSElement> driver, String sJin,String sReason) throws InterruptedException 
	{
		Obj_Main.trace("Mark_QTR() Started - " + sJin + " , " + sReason, "LOG");
		if (sJin != null && sJin != "" && sJin.length() > 0) 
		{
			String sXpath = getJinXpath(driver, sJin);
			if (sXpath != null) 
			{
				Scroll_right(driver, sXpath);
				Thread.sleep(2000);
				Click_By_ID(driver, "QTR");
			}
			else 
			{
				Scroll_To_ElementUisngTypeAndName(driver, "XCUIElementTypeTable", "XCUIElementTypeCell", "name", sJin);
				sXpath = getJinXpath(driver, sJin);
				Scroll_right(driver, sXpath);
				Thread.sleep(2000);
				Click_By_ID(driver, "QTR");
			}
		} 
		else 
		{
			Scroll_right(driver, "//XCUIElementTypeOther//XCUIElementTypeTable//XCUIElementTypeCell[1]");
			Thread.sleep(2000);
			Click_By_ID(driver, "QTR");
		}
		// A non-empty reason clicks C for the Retain question and then picks the reason by its id.
		// An empty reason clicks R and skips the reason list.
		if (sReason.length() > 0) 
		{
			Click_By_ID(driver, "Retain ?");
			Click_By_ID(driver, "C");
			Click_By_ID(driver, "Reason");
			Click_By_ID(driver, sReason);
		} 
		else 
		{
			Click_By_ID(driver, "Retain ?");
			Click_By_ID(driver, "R");
		}
		Click_By_ID(driver, "Return");
		// After Return there is a fixed 15-second pause before click_memos, which then waits up to
		// 60 seconds for a memo dot and fails with a timeout if none appears.
		Thread.sleep(15000);
		click_memos(driver);
		Obj_Main.trace("Mark_QTR() Finished - " + sJin + " , " + sReason, "LOG");
	}

	/******************************************************** Mark COM **************************************************/

	public void Mark_COM(IOSDriver<IOSElement> driver, String sJin) throws InterruptedException 
	{
		Obj_Main.trace("Mark_COM() Started - " + sJin , "LOG");
		// Same row selection as the other markers, clicking the COM button; like Mark_RingAHead,
		// it does not verify the result.
		if (sJin != null && sJin.length() > 0 && sJin != "") 
		{
			String sXpath = getJinXpath(driver, sJin);
			if (sXpath != null) 
			{
				Scroll_right(driver, sXpath);
				Thread.sleep(2000);
				Click_By_ID(driver, "COM");
			}
			else 
			{
				Scroll_To_ElementUisngTypeAndName(driver, "XCUIElementTypeTable", "XCUIElementTypeCell", "name", sJin);
				sXpath = getJinXpath(driver, sJin);
				Scroll_right(driver, sXpath);
				Thread.sleep(2000);
				Click_By_ID(driver, "COM");
			}
		} 
		else
		{
			Scroll_right(driver, "//XCUIElementTypeOther//XCUIElementTypeTable//XCUIElementTypeCell[1]");
			Thread.sleep(2000);
			Click_By_ID(driver, "COM");
		}
		Obj_Main.trace("Mark_COM() Finished - " + sJin , "LOG");
	}

	/******************************************************** Mark FUR **************************************************/

	public void Mark_FUR(IOSDriver<IOSElement> driver, String sJin) throws InterruptedException 
	{
		Obj_Main.trace("Mark_FUR() Started - " + sJin , "LOG");
		if (sJin != null && sJin.length() > 0 && sJin != "") 
		{
			String sXpath = getJinXpath(driver, sJin);
			if (sXpath != null) 
			{
				Scroll_right(driver, sXpath);
				Thread.sleep(2000);
				Click_By_ID(driver, "FUR");
			}
			else 
			{
				Scroll_To_ElementUisngTypeAndName(driver, "XCUIElementTypeTable", "XCUIElementTypeCell", "name", sJin);
				sXpath = getJinXpath(driver, sJin);
				Scroll_right(driver, sXpath);
				Thread.sleep(2000);
				Click_By_ID(driver, "FUR");
			}
		} 
		else 
		{
			Scroll_right(driver, "//XCUIElementTypeOther//XCUIElementTypeTable//XCUIElementTypeCell[1]");
			Thread.sleep(2000);
			Click_By_ID(driver, "FUR");
		}
		// Success is judged by an element with id Close-Incomplete becoming visible within 45
		// seconds, not by an image on the row as for TRV and ONS.
		boolean bFURStatusFlag = getStatusForID(driver,"Close-Incomplete");
		if(!bFURStatusFlag)
		{
			throw new ElementNotVisibleException("FUR is not done");
		}
		Obj_Main.trace("Mark_FUR() Finished - " + sJin , "LOG");
	}
	
	/******************************************************** Update ECBT **************************************************/

	public void Mark_UpdateECBT(IOSDriver<IOSElement> driver, String sJin,String sProgressnotes) throws InterruptedException 
	{
		Obj_Main.trace("Mark_UpdateECBT() Started - " + sJin + " , " + sProgressnotes, "LOG");
		// Unlike the Mark_ methods, there is no scroll fallback and no first-row default: the JIN
		// must be a visible row within 30 seconds.
		String sXpath = getJinXpath(driver, sJin);
		// When the JIN row is not found, nothing is updated and this throws.
		if (sXpath != null) 
		{
			Long_Press(driver, sXpath);
			Thread.sleep(2000);
			
			WebDriverWait wait= new WebDriverWait(driver,30);
			WebElement Control = wait.until(ExpectedConditions.elementToBeClickable(By.xpath("//XCUIElementTypeButton[contains(@name,'Update ECBT')]")));
			Control.click();
			
			// sProgressnotes holds the time and a note id separated by a comma, and the time uses
			// a colon. For example, 09:30,Note A gives wheel values 09 and 30 and then clicks the
			// element with id Note A.
			String sValueSplit[] = sProgressnotes.split(",");
			String sTime = sValueSplit[0];
			String sNote = sValueSplit[1];
			String sValueSplit_Time[]= sTime.split(":");

			Click_By_iOSNSPredicateString(driver, "XCUIElementTypeStaticText", "Updated ECBT");
			Type_Time(driver, "XCUIElementTypePickerWheel", sValueSplit_Time[0] + "," + sValueSplit_Time[1]);
			Click_By_ID(driver, "Done");
			
			// The notes selector is the first button named closureNotesTextSelect, picked through
			// the index helper. After Next there is a four-second pause before OK is clicked.
			Click_By_iOSNSPredicateString_index(driver,"XCUIElementTypeButton","closureNotesTextSelect,1");
			Click_By_ID(driver, sNote);
			Click_By_ID(driver,"navBarButtonNext");
			Sleep(4000L);
			Click_By_ID(driver,"OK");
		}
		else
		{
			throw new ElementNotVisibleException(sJin + " is not found");
		}
		Obj_Main.trace("Mark_UpdateECBT() Finished - " + sJin + " , " + sProgressnotes, "LOG");
	}
	
	/******************************************************** Get Status of ID **************************************************/

	public boolean getStatusForID(IOSDriver<IOSElement> driver,String id)
	{
		Obj_Main.trace("getStatusForID() Started - " + id , "LOG");
		try 
		{
			// Waits up to 45 seconds for the id to become visible, and turns any failure, a
			// timeout included, into false after logging it.
			WebDriverWait wait = new WebDriverWait(driver, 45);
			wait.until(ExpectedConditions.visibilityOfElementLocated(By.id(id)));
			return true;
		} 
		catch (Exception e) 
		{
			Obj_Main.trace(id+" is not done", "BOTH");
			Obj_Main.trace("getStatusForID() Finished - " + id , "LOG");
			return false;
		}
	}

	/******************************************************** Get JIN Xpath **************************************************/

	public String getJinXpath(IOSDriver<IOSElement> driver,String sJin)
	{
		Obj_Main.trace("getJinXpath() Started - " + sJin, "LOG");
		// The row must be visible and contain a static text whose name equals sJin exactly. The
		// JIN sits inside single quotes, so it must not contain one.
		String sXpath = "//XCUIElementTypeTable/XCUIElementTypeCell[@visible='true' and .//XCUIElementTypeStaticText[@name='"+sJin+"']]";
		try 
		{
			WebDriverWait wait = new WebDriverWait(driver, 30);
			// Returns the XPath string itself, not an element, so callers can pass it on to
			// Scroll_right or Long_Press. Null means no such clickable row appeared within 30
			// seconds.
			wait.until(ExpectedConditions.elementToBeClickable(By.xpath(sXpath)));
			return sXpath;
		} 
		catch (Exception e) 
		{
			Obj_Main.trace(sJin+" not exist", "BOTH");
			Obj_Main.trace("getJinXpath() Finished - " + sJin, "LOG");
			return null;
		}
	}

	/******************************************************** TypeBy Search **************************************************/
	
	public void TypeBySearch(IOSDriver<IOSElement> driver, String sValue) throws InterruptedException 
	{
		Obj_Main.trace("TypeBySearch() Started - " + sValue, "LOG");
		// A downward swipe is sent before the 30-second wait for the Search field, which then
		// receives sValue.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("direction", "down");
		driver.executeScript("mobile: swipe", args);
		WebDriverWait wait= new WebDriverWait(driver,30);
		WebElement Control = wait.until(ExpectedConditions.elementToBeClickable(By.id("Search")));
		Control.sendKeys(String.valueOf(sValue));
		// The cells of the first table are counted right after typing, with no wait. Zero throws
		// ElementNotVisibleException; otherwise Cancel is clicked to close the search.
		int numberOfCell = driver.findElement(By.className(tableViewClassName)).findElements(By.className("XCUIElementTypeCell")).size();
		Obj_Main.trace("number of cells: " + numberOfCell, "BOTH");
		if (numberOfCell == 0) 
		{
			throw new ElementNotVisibleException("Error :: " + sValue + " is not found");
		}
		driver.findElement(By.xpath("//XCUIElementTypeButton[@name='Cancel']")).click();
		Obj_Main.trace("TypeBySearch() Finished - " + sValue, "LOG");
	}

	/******************************************************** Check Visibility **************************************************/
	
	public boolean checkVisibility(IOSDriver<IOSElement> driver, String sText, boolean bXpathFlag,boolean bExecutionFlag) 
	{
		Obj_Main.trace("checkVisibility() Started - " + sText + " , " + bXpathFlag, "LOG");
		// bExecutionFlag sets what happens on failure. When true, a miss within 6 seconds is
		// logged and returns false. When false, the TimeoutException propagates. bXpathFlag picks
		// XPath over id in both branches, and true is the only value returned normally.
		if (bExecutionFlag) 
		{
			try 
			{
				if (bXpathFlag) 
				{
					WebDriverWait wait = new WebDriverWait(driver,6);
					wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath(sText)));
					Obj_Main.trace("checkVisibility() Finished - "+sText +" , "+bXpathFlag+" , "+bExecutionFlag, "LOG");
					return true;
				}
				WebDriverWait wait = new WebDriverWait(driver,6);
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.id(sText)));
				Obj_Main.trace("checkVisibility() Finished - "+sText +" , "+bXpathFlag+" , "+bExecutionFlag, "LOG");
				return true;

			} catch (Exception e) 
			{
				Obj_Main.trace(sText + " is not visible", "BOTH");
				Obj_Main.trace("checkVisibility() Finished - "+sText +" , "+bXpathFlag+" , "+bExecutionFlag, "LOG");
				return false;
			}
		} 
		else 
		{
			if (bXpathFlag) 
			{
				WebDriverWait wait = new WebDriverWait(driver,6);
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath(sText)));
				Obj_Main.trace("checkVisibility() Finished - "+sText +" , "+bXpathFlag+" , "+bExecutionFlag, "LOG");
				return true;
			}
			WebDriverWait wait = new WebDriverWait(driver,6);
			wait.until(ExpectedConditions.visibilityOfElementLocated(By.id(sText)));
			Obj_Main.trace("checkVisibility() Finished - "+sText +" , "+bXpathFlag+" , "+bExecutionFlag, "LOG");
			return true;
		}
	}
	/******************************************************** handle Alerts **************************************************/
	
	public void alert_popup(IOSDriver<IOSElement> driver)
	{
		Obj_Main.trace("alert_popup() Started ","LOG");
		// Accepts whichever alert is showing; if there is none, switchTo().alert() throws
		// NoAlertPresentException.
		Alert alert = driver.switchTo().alert();
		alert.accept();
		Obj_Main.trace("alert_popup() Finished ","LOG");
	}

	/******************************************************** Start Timer  **************************************************/
	
	public void TestCase_StartTimer(HashMap listOfTimers,HashMap activeTimer, String sTimerName)
	{
		Obj_Main.trace("TestCase_StartTimer() Started - " + sTimerName, "BOTH");
		// Both maps get the current time under the same name, so starting a name again overwrites
		// its start time in both maps.
		listOfTimers.put(sTimerName, new Date());
		activeTimer.put(sTimerName, new Date());
		Obj_Main.trace("TestCase_StartTimer() Finished  - " + sTimerName, "BOTH");
	}

	/********************************************************  End Timer  ********************************************************/
	
	public String TestCase_StopTimer(HashMap listOfTimers,HashMap activeTimer,String sTimerName) throws Exception
	{
		// listOfTimers keeps every timer started and is not cleared by this class, while
		// activeTimer loses the entry on stop. A second stop of the same name therefore reports it
		// as already stopped, and an unknown name returns null.
		Obj_Main.trace("TestCase_StartTimer() Started - " + sTimerName, "LOG");
		if (listOfTimers.containsKey(sTimerName)) 
		{
			if (activeTimer.containsKey(sTimerName)) 
			{
				Date dStopDateTime = new Date();
				// Seconds are truncated from the milliseconds, and minutes are derived from those
				// seconds: 150,400 ms gives 150 Secs (2.50 Mins).
				long difference = dStopDateTime.getTime() - ((Date) activeTimer.get(sTimerName)).getTime();
				long seconds = TimeUnit.MILLISECONDS.toSeconds(difference);
				double minutes = (double) seconds / 60;
				activeTimer.remove(sTimerName);
				Obj_Main.trace("TestCase_StartTimer() - Finished  , "+sTimerName, "LOG");
				return sTimerName + " - Stop - " + seconds + " Secs (" + String.format("%.2f", minutes) + " Mins)";
			} 
			else 
			{
				Obj_Main.trace("TestCase_StartTimer() - Finished  , "+sTimerName, "LOG");
				return sTimerName + " is already stopped";
			}
		}
		else
		{
			Obj_Main.trace("TestCase_StartTimer() Finished -  , " + sTimerName, "LOG");
			return null;
		}	
	}

	/********************************************************  Element Visibility  ********************************************************/
	
	public boolean elementVisibility(IOSDriver<IOSElement> driver, String sType, String sValue, int waitTime)
	{
		Obj_Main.trace("elementVisibility() Started - " + sType + " , " + sValue + " , " + waitTime, "LOG");
		try 
		{
			// A type other than xpath, id or classname matches no case, so no wait happens and
			// true is returned.
			WebDriverWait wait = new WebDriverWait(driver, waitTime);
			switch(sType) 
			{
			case "xpath":
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath(sValue)));
				break;
			case "id": 
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.id(sValue)));
				break;
			case "classname":
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.className(sValue)));
				break;
			}
			Obj_Main.trace("elementVisibility() Finished - " + sType + " , " + sValue + " , " + waitTime, "LOG");
			return true;
		} catch (Exception e) 
		{
			Obj_Main.trace("elementVisibility() Finished - " + sType + " , " + sValue + " , " + waitTime, "LOG");
			return false;
		}
	}

	/********************************************************  Sign On ********************************************************/
	
	// Returns the session it ends with: a new one when the repoint pop up made it relaunch the app.
	public IOSDriver<IOSElement> SignOn(IOSDriver<IOSElement> driver,String sAppName,String sAuthentication) throws Exception
	{
		Obj_Main.trace("SignOn() Started " + sAppName, "LOG");

		Thread.sleep(2000);
		// If a Quit button is present, it is clicked and the app is relaunched through LaunchApp,
		// which replaces the driver. When it is absent, the click throws and the catch keeps the
		// current driver.
		try 
		{
			/************** Quit and relaunch the app when the repoint pop up is shown *****************************************************/
			Click_By_iOSNSPredicateString(driver, "XCUIElementTypeButton", "Quit");
			driver = LaunchApp(sAppName);

		} 
		catch (Exception e) 
		{
			Obj_Main.trace("app repoint pop is not there..","LOG");
		}

		// An optional Done button is dismissed if it appears within 10 seconds.
		if (elementVisibility(driver, "id", "Done", 10) == true) 
		{
			driver.findElement(MobileBy.id("Done")).click();
		}

		// After a fixed 10 seconds, the Start button must appear within 20, or the method throws.
		// All later steps happen only after Start is clicked.
		Thread.sleep(10000);
		boolean startButtonVisibility = elementVisibility(driver, "xpath", "//XCUIElementTypeButton[@name='Start']", 20);
		if (startButtonVisibility) 
		{
			driver.findElement(By.xpath("//XCUIElementTypeButton[@name='Start']")).click();
			Thread.sleep(10000);
			// A Sign On button found within 10 seconds is clicked straight away, and the password
			// branch is skipped.
			if (elementVisibility(driver, "id", "Sign On", 10) == true) 
			{
				driver.findElement(By.xpath("//XCUIElementTypeButton[@name='Sign On']")).click();
			}
			else if (elementVisibility(driver, "xpath", "//XCUIElementTypeSecureTextField", 30) == true) 
			{
				// Sign in with the password when no Sign On button is shown
				driver.findElementByXPath("//XCUIElementTypeSecureTextField").sendKeys(sAuthentication);
				driver.findElement(By.id("Sign me in using the username and password")).click();
				Thread.sleep(5000);
				// An Initialising label seen within 10 seconds adds a 20-second pause before Sign
				// On is looked for again.
				if (elementVisibility(driver, "id", "Initialising", 10) == true) 
				{
					Thread.sleep(20000);
				}
				if (elementVisibility(driver, "id", "Sign On", 10) == true) 
				{
					driver.findElement(By.xpath("//XCUIElementTypeButton[@name='Sign On']")).click();
				}
			} 
			/************** Memos ************************/

			boolean memos = elementVisibility(driver, "id", "Memos", 150);
			if (memos) 
			{
				click_memos(driver);
			}

			/************** Travel Marker popup ************************/

			boolean setTravelTimePopupVisibility = elementVisibility(driver,"classname","XCUIElementTypePickerWheel",15);
			if (setTravelTimePopupVisibility)
			{
				set_travel_popup(driver);
			}
		} 
		else 
		{
			throw new Exception("Start button is not available");
		}
		Obj_Main.trace("SignOn() Finished - " + sAppName, "LOG");
		return driver;
	}

	/******************************************************** SignOff ********************************************************/
	
	public void SignOff(IOSDriver<IOSElement> driver) throws Exception
	{
		Obj_Main.trace("SignOff() Started ", "LOG");
		// Share is clicked outside the try, so its timeout propagates as it is. Any failure inside
		// the try is replaced by an Exception with a fixed message and no cause.
		Click_By_ID(driver, "Share");
		
		try
		{
			Click_By_ID(driver, "dialSignOff");
			
			Thread.sleep(2000);
			driver.findElement(MobileBy.id("Sign Off")).click();
			// set_travel_popup fills the time picker if one appears and only logs when none does.
			set_travel_popup(driver);
			Click_By_Text(driver, "SignOff");
			Sleep(10000L);
		}
		catch(Exception e)
		{
			throw new Exception("Signoff is not available");
		}
		// Sign off counts as done only when the Start button shows again within 20 seconds.
		boolean startButtonVisibility = elementVisibility(driver, "xpath", "//XCUIElementTypeButton[@name='Start']", 20);
		if (!startButtonVisibility)
		{
			throw new Exception("Signoff is not done");
		}
		Obj_Main.trace("SignOff() Finished ", "LOG");
	}

	/******************************************************** Refresh ********************************************************/
	
	public void Refresh(IOSDriver<IOSElement> driver,String sAuthentication) throws InterruptedException
	{
		Obj_Main.trace("Refresh() Started - " , "LOG");
		// After Refresh is clicked, a password field is waited for up to 50 seconds and filled if
		// it appears; if it does not, that is only logged.
		Click_By_ID(driver,"Refresh");
		WebDriverWait wait= new WebDriverWait(driver,50);
		try
		{
			wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//XCUIElementTypeSecureTextField")));
			driver.findElementByXPath("//XCUIElementTypeSecureTextField").sendKeys(sAuthentication);
			driver.findElement(By.id("Sign me in using the username and password")).click();
		}
		catch(Exception e)
		{
			Obj_Main.trace("Timed out.....Security Text Element Not Found","LOG");
		}
		// A fixed 45-second pause follows either way, then click_memos, which fails with a timeout
		// if no memo dot appears within its 60 seconds.
		Thread.sleep(45000);
		click_memos(driver);
		Obj_Main.trace("Refresh() Finished - " , "LOG");
	}
	/******************************************************** Get PreSignInformation ********************************************************/
	
	public void PreSignInfo(IOSDriver<IOSElement> driver) throws InterruptedException
	{
		Obj_Main.trace("PreSignInfo() Start - " , "LOG");
		// Opens version info, scrolls down three times with four-second pauses between, then
		// closes it with Done.
		Click_By_ID(driver,"versionInfo");
		Scroll_Down(driver);
		Thread.sleep(4000);
		Scroll_Down(driver);
		Thread.sleep(4000);
		Scroll_Down(driver);
		Click_By_iOSNSPredicateString(driver, "XCUIElementTypeButton", "Done");
		Obj_Main.trace("PreSignInfo() Finished - " , "LOG");
	}
	/******************************************************** Set Lunch ********************************************************/
	
	public void setLunch(IOSDriver<IOSElement> driver) throws InterruptedException 
	{
		Obj_Main.trace("setLunch() Started - " , "LOG");
		Click_By_ID(driver,"Share");
		Click_By_ID(driver,"dialItemLunch");
		Thread.sleep(4000);
		// The lunch length is read as hours:minutes from the second static text of the table's
		// second cell. For 01:30 the sleep after Start is (3600 + 1800) × 1000 + 100 = 5,400,100
		// ms, blocking the thread for the whole lunch. Text without a colon or with non-numbers
		// throws.
		String elem = driver.findElement(By.xpath("//XCUIElementTypeTable//XCUIElementTypeCell[2]//XCUIElementTypeStaticText[2]")).getText();
		String[] sSplitvalue = elem.split(":");
		int hours = Integer.parseInt(sSplitvalue[0]);
		int mins = Integer.parseInt(sSplitvalue[1]);
		long milliSec = ((hours * 60 * 60) + (mins * 60)) * 1000 + 100;
		Click_By_ID(driver,"Start");
		Sleep(milliSec);
		Obj_Main.trace("setLunch() Finished - " , "LOG");
	}
	
	/********************************************************  Clear  CatChe Data ********************************************************/
	
	public void clearCache(IOSDriver<IOSElement> driver) throws InterruptedException {
		Obj_Main.trace("clearCache() Started - ", "LOG");
		// The table is scrolled to the My Jobs cell before it is clicked. Two upward swipes with
		// pauses then come before Clear Data Store is clicked and the app is closed.
		Scroll_To_ElementUisngTypeAndName(driver, "XCUIElementTypeTable", "XCUIElementTypeCell", // TODO need to change to ClassName
				"name", "My Jobs");
		Click_By_XPath(driver, "//XCUIElementTypeCell[@name='My Jobs']"); // TODO need to change to iOSNSPredicatString
		Thread.sleep(2000);

		Map<String, Object> args = new HashMap<String, Object>();
		args.put("direction", "up");
		driver.executeScript("mobile: swipe", args);
		Thread.sleep(2000);

		Map<String, Object> args2 = new HashMap<String, Object>();
		args2.put("direction", "up");
		driver.executeScript("mobile: swipe", args2);
		driver.findElement(MobileBy.id("Clear Data Store")).click();
		driver.closeApp();
		Obj_Main.trace("clearCache() Finished - ", "LOG");
	}
	
	/******************************************************** Scroll To Element Using Type And Name ********************************************************/
	
	public void Scroll_To_ElementUisngTypeAndName(IOSDriver<IOSElement> driver,String sParentClassName, String sChildClassName, String sType, String sName) throws InterruptedException 
	{
		Obj_Main.trace("Scroll_To_ElementUisngTypeAndName() Started - " + sParentClassName + " , " + sChildClassName + " , " + sType, "LOG");
		try
		{
			// Same four-second pause and first-of-class container as Scroll_To, but the predicate
			// names both the child type and an attribute; for example, type ==
			// 'XCUIElementTypeCell' AND name == 'J1'. Failures are only logged, so the Mark_
			// methods go on to look the row up again.
			Thread.sleep(4000);
			IOSElement parent = driver.findElement(By.className(sParentClassName));
			String parentID = parent.getId();
			Map<String, Object> scrollObject = new HashMap<String, Object>();
			scrollObject.put("element", parentID);
			scrollObject.put("predicateString", "type == '" + sChildClassName + "' AND " + sType + " == '" + sName + "'");
			driver.executeScript("mobile: scroll", scrollObject);
		}
		catch (Exception e) 
		{
			Obj_Main.trace(e.getMessage(), "BOTH");
		}
		Obj_Main.trace("Scroll_To_ElementUisngTypeAndName() Finished - " + sParentClassName + " , " + sChildClassName + " , " + sType, "LOG");
	}
	
	/******************************************************************** Non Task ********************************************************/
	
	public void nonTask(IOSDriver<IOSElement> driver, String sValue) throws InterruptedException 
	{
		Obj_Main.trace("Scroll_To_ElementUisngTypeAndName() Started - " + sValue, "LOG");
		// Opens the Share menu, picks the non-task whose id is sValue, and clicks Start, each step
		// with the 30-second clickable wait.
		Click_By_ID(driver,"Share");
		Click_By_ID(driver,"dialItemNonTask");
		Click_By_ID(driver,sValue);
		Click_By_ID(driver,"Start");
		Obj_Main.trace("Scroll_To_ElementUisngTypeAndName() Finished - " + sValue, "LOG");
	}
	
	/******************************************************** Job Details ********************************************************/

	public void jobDetails(IOSDriver<IOSElement> driver, String sJIN) throws InterruptedException
	{
		Obj_Main.trace("jobDetails() Started - " + sJIN, "LOG");
		// The JIN cell is clicked at once if it is visible within 15 seconds. Otherwise the table
		// is scrolled to a cell with that name first, and the click that follows has no wait.
		if(elementVisibility(driver, "id", sJIN, 15))
		{
			driver.findElement(MobileBy.id(sJIN)).click();
		}
		else
		{
			Scroll_To_ElementUisngTypeAndName(driver,"XCUIElementTypeTable","XCUIElementTypeCell","name",sJIN);
			driver.findElement(MobileBy.id(sJIN)).click();
		}

		// *********** TODO need to change the way static text is verified
		try
		{
			// Only the first static text on the page is read. If it contains the hazard warning
			// phrase, the page is swiped up and Confirm as read is clicked. Any failure in this
			// block is logged and ignored.
			if (elementVisibility(driver, "classname", "XCUIElementTypeStaticText", 8) == true)
			{           
				String text = driver.findElement(By.className("XCUIElementTypeStaticText")).getText();
				Obj_Main.trace("miveVik_Utilities :: JobDetails Action :: " + text, "BOTH");
				if (text != null && text != "")
				{
					if (text.contains("Hazard and warning"))
					{
						Single_Swipe_Up(driver);
						Thread.sleep(2000);
						driver.findElement(MobileBy.id("Confirm as read")).click();
					}
				}
			}
		} 
		catch (Exception e) 
		{
			Obj_Main.trace("Confirm as read is not available", "LOG");
		}
		Obj_Main.trace("jobDetails() Finished - " + sJIN, "LOG");
	}
	
	/******************************************************************** Active_ONT ********************************************************/
	
	public boolean Active_ONT(IOSDriver<IOSElement> driver) throws InterruptedException // TODO need research
	{ 
		// Reads the first static text under the second Other element, dismisses the dialog with
		// OK, and returns true only when the text equals Success, ignoring case.
		String elem = driver.findElement(By.xpath("//XCUIElementTypeOther[2]//XCUIElementTypeStaticText")).getText();
		System.out.println(elem);
		Click_By_iOSNSPredicateString(driver, "XCUIElementTypeButton", "OK");
		if(elem.equalsIgnoreCase("Success")) 
		{
			return true;
		}
		return false;
	}
	
	/******************************************************************** Activate_IP_Voice ********************************************************/
	
    public String Activate_IP_Voice(IOSDriver<IOSElement> driver) throws InterruptedException 
    { 
    	// Waits four seconds, presses Activate IP Voice, waits five more, then returns the text of
    	// the static text in the table's 14th cell.
    	Sleep(4000L);
    	Click_By_iOSNSPredicateString(driver, "XCUIElementTypeButton", "Activate IP Voice");
    	Sleep(5000L);
    	String sValue = driver.findElement(By.xpath("//XCUIElementTypeOther//XCUIElementTypeTable//XCUIElementTypeCell[14]//XCUIElementTypeStaticText")).getText();
        System.out.println(sValue);
        return sValue;
    }
    
    /******************************************************************** Update_SNN_ForIndependentTask ********************************************************/

	public void Update_SNN_ForIndependentTask(IOSDriver<IOSElement> driver, String sDeviceid,String sNetworknote) throws InterruptedException 
	{
		// Walks the snncell_header buttons by position with the same swipe rule as click_memos.
		// For each one it opens the header, picks SNNCell_1 and then the network note by id, and
		// it finishes with Update, OK and Back.
		Click_By_ID(driver, "JLTM Down 25");
		Scroll_right(driver, "//XCUIElementTypeOther[2]//XCUIElementTypeOther//XCUIElementTypeScrollView");
		Click_By_ID(driver, "SNN Update@2x");
		Type_By_xpath(driver, "//XCUIElementTypeOther//XCUIElementTypeTextField", sDeviceid);
		Click_By_iOSNSPredicateString(driver, "XCUIElementTypeButton", "Fetch");
		Sleep(4000L);
		List<IOSElement> elements = driver.findElements(MobileBy.iOSNsPredicateString("type == 'XCUIElementTypeButton' AND name == 'snncell_header'"));
		int numberOfCell = elements.size();
		System.out.println(numberOfCell);
		for (int i = 1; i <= numberOfCell; i++) 
		{
			System.out.println(i);
			if (i != numberOfCell && i > 3) 
			{
				if (i % 2 == 0) 
				{
					verticalSwipe_UP_DOWN(driver, 0.8, 0.4, 0.6);
				}
			}
			Click_By_XPath(driver,"(//XCUIElementTypeButton[@name='snncell_header'])[" + i + "]");
			Click_By_iOSNSPredicateString(driver, "XCUIElementTypeCell", "SNNCell_1");
			Click_By_ID(driver, sNetworknote);
		}
		Click_By_iOSNSPredicateString(driver, "XCUIElementTypeButton", "Update");
		Sleep(4000L);
		Click_By_iOSNSPredicateString(driver, "XCUIElementTypeButton", "OK");
		Click_By_iOSNSPredicateString(driver, "XCUIElementTypeButton", "Back");
	}
	
	/******************************************************************** Sorting ********************************************************/

	public void Sorting(IOSDriver<IOSElement> driver,String sText) throws InterruptedException
	{
		Obj_Main.trace("Sorting() Started - "+ sText, "LOG");
		// Commitment, PCP, Product and Marker first open MJ Sort More if it shows within 5
		// seconds, and the other options first press backArrow if it shows. A value matching no
		// inner case opens the sort menu but selects nothing.
		Click_By_ID(driver, "navBarSortIcon");
		switch(sText)
		{
		case"Commitment":
		case"PCP":
		case"Product":
		case"Marker":	
			if(elementVisibility(driver, "id", "MJ Sort More", 5))
			{
				Click_By_ID(driver,"MJ Sort More");
			}
			switch(sText)
			{
			case "PCP":
				Click_By_ID(driver,"MJ Sort PCPGroup dialMenu");
				break;
			case "Product":
				Click_By_ID(driver,"MJ Sort Product Selected");
				break;
			case "Commitment":
				Click_By_ID(driver,"MJ Sort Commitment Selected");
				break;
			case "Marker":
				Click_By_ID(driver,"MJ Sort Marker Selected");
				break;
			}
			break;
		default:
			if(elementVisibility(driver, "id", "backArrow", 5))
			{
				Click_By_ID(driver,"backArrow");
			}
			switch(sText)
			{
			case"Appointment":
				Click_By_ID(driver,"MJ Sort Appointment dialMenu");
				break;
			case "Status":
				Click_By_ID(driver,"MJ Sort Status Selected");
				break;
			case"Exchange":
				Click_By_ID(driver,"MJ Sort Exchange Selected");
				break;
			case"Work Type":
				Click_By_ID(driver,"MJ Sort Work Type Selected");
				break;
			case "Default":
				Click_By_ID(driver,"MJ Sort Default");
				break;
			}
			break;
		}
		Obj_Main.trace("Sorting() Finished - "+ sText, "LOG");
	}
	/*********************************************************************************** Next ************************************************/
	
	public void next(IOSDriver<IOSElement> driver) throws InterruptedException
	{
		Obj_Main.trace("next() Started ", "LOG");
		Click_By_ID(driver, "navBarButtonNext");
		Obj_Main.trace("next() Finished " , "LOG");
	}

	/***************************************** Server Error ******************************************************************/
	
	public String Server_Error(IOSDriver<IOSElement> driver)
	{
		// Returns an empty string when no static text shows within 8 seconds. Otherwise the first
		// static text is mapped to Connection Error, Travel start time or Unknown Error, and any
		// exception also gives Unknown Error.
		String text = "";
		try
		{
			if (elementVisibility(driver, "classname", "XCUIElementTypeStaticText", 8) == true)
			{
				text = driver.findElement(By.className("XCUIElementTypeStaticText")).getText();
				Obj_Main.trace("miveVik_Utilities :: Error :: " + text, "BOTH");
				if (text != null && text != "") 
				{
					if(text.contains("Connection Failure") || text.contains("Server Error"))
					{
						text = "Connection Error";
					}
					else if(text.contains("Travel start time"))
					{
						text = "Travel start time";
					}
					else
					{
						text = "Unknown Error";
					}
				}
				else 
				{
					text = "Unknown Error";
				}
			}
		}
		catch(Exception error) 
		{
			text = "Unknown Error";
		}
		return text;
	}
	
	/******************************************************** Close Windows ********************************************************/
	
	public void CloseAllWindows(WebDriver driver)
	{
		// Switches to each window handle in turn and then quits, which ends the whole session with
		// all its windows.
		Set<String> handles = driver.getWindowHandles();
		Iterator<String> it = handles.iterator();
		while(it.hasNext())
		{
			String newwin = it.next();
			// Each window handle is switched to, then the session is quit once.
			driver.switchTo().window(newwin);
		}
		driver.quit();
	}
	
	/********************************************************  Close App ********************************************************/
	
	public void CloseApp(IOSDriver<IOSElement> driver) 
	{
		// Closes the app but keeps the driver session, unlike CloseAllWindows, which quits it.
		driver.closeApp();
	}
	
	/******************************************************** Launch App ********************************************************/
	public IOSDriver LaunchApp(String sAppName) throws InterruptedException, IOException 
	{
		Obj_Main.trace("LaunchApp() Started - " + sAppName, "BOTH");
		IOSDriver iOSDriver;
		// The capability values come from fixed cells of the workbook's Config sheet, read through
		// Excel_Utilities; the workbook is closed once they have been read.
		FileInputStream File = Obj_Excel_Utilities.GetExcel("/AutoDrive.xlsm");
		XSSFWorkbook WorkBook = Obj_Excel_Utilities.GetWorkbook(File);
		XSSFSheet Config_Sheet = Obj_Excel_Utilities.GetWorksheet_BySheetName(WorkBook,"Config");
		DesiredCapabilities cap = new DesiredCapabilities();
		cap.setCapability("automationName",Obj_Excel_Utilities.GetCellStringValue(Config_Sheet,20,13));
		cap.setCapability("deviceName",Obj_Excel_Utilities.GetCellStringValue(Config_Sheet,20,14));
		cap.setCapability("platformName",Obj_Excel_Utilities.GetCellStringValue(Config_Sheet,20,15));
		cap.setCapability("platformVersion",Obj_Excel_Utilities.GetCellStringValue(Config_Sheet,20,16));
		// A name containing either of two fixed markers is replaced by a file name from the sheet
		// and resolved under the app folder of the working directory. Any other name is passed
		// through unchanged as the app value.
		if (sAppName.contains("MyJobs") || sAppName.contains("ProveIt")) 
		{
			System.out.println(sAppName);
			sAppName = Obj_Excel_Utilities.GetCellStringValue(Config_Sheet, 23, 16);
			cap.setCapability("app", System.getProperty("user.dir") + "/app/" + sAppName);
		} 
		else 
		{
			cap.setCapability("app", sAppName);
		}
		cap.setCapability("xcodeOrgId",Obj_Excel_Utilities.GetCellStringValue(Config_Sheet,23,14));
		System.out.println(Obj_Excel_Utilities.GetCellStringValue(Config_Sheet,23,15));
		cap.setCapability("xcodeSigningId",Obj_Excel_Utilities.GetCellStringValue(Config_Sheet,23,15));
		cap.setCapability("udid",Obj_Excel_Utilities.GetCellStringValue(Config_Sheet,20,17));
		WorkBook.close();
		/* TODO have to verify if the below capabilities are needed */
		cap.setCapability("noReset", true);
		cap.setCapability("autoAcceptAlerts", true);
		cap.setCapability("autoGrantPermissions", true);
		// The session is created against an Appium server on the local machine. After two seconds,
		// set_travel_popup fills the start time picker if it shows.
		iOSDriver = new IOSDriver<IOSElement>(new URL("http://127.0.0.1:4723/wd/hub"), cap);
		Thread.sleep(2000);
		set_travel_popup(iOSDriver);
		Obj_Main.trace("App launched Successfully", "BOTH");
		Obj_Main.trace("LaunchApp()  Finished - " + sAppName, "BOTH");
		return iOSDriver;
	}
	
	/******************************************************** TakeScreenshot ********************************************************/
	
	public void TakeScreenshot(IOSDriver<IOSElement> driver,String sFolderPath,String sScreenshotFileName) throws IOException, AWTException, InterruptedException 
	{
		Obj_Main.trace("TakeScreenshot() Started - " + sFolderPath + " , " + sScreenshotFileName, "LOG");
		// The folder is joined to the file name with a slash, and the result is appended to the
		// working directory, so sFolderPath should start with a slash: /shots and a.png give
		// <working dir>/shots/a.png.
		String filename = sFolderPath + "/" + sScreenshotFileName;
		File screenshotFile;
		Thread.sleep(3000);
		// With a driver, the device screenshot is copied to that path. With a null driver, the
		// whole desktop is captured through Robot and written as JPEG, whatever the file's
		// extension.
		if (driver != null) 
		{
			screenshotFile = driver.getScreenshotAs(OutputType.FILE);
			FileUtils.copyFile(screenshotFile, new File(System.getProperty("user.dir") + filename));
		} 
		else 
		{
			Robot robotClassObject = new Robot();
			Rectangle screenSize = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
			BufferedImage tmp = robotClassObject.createScreenCapture(screenSize);
			ImageIO.write(tmp, "jpg", new File(System.getProperty("user.dir") + filename));
		}
		Obj_Main.trace("TakeScreenshot() Finished - " + sFolderPath + " , " + sScreenshotFileName, "LOG");
	}
	
	/********************************************************  Send Mail ********************************************************/

	public void TestCase_SendMail(String sFrom_ID,String sAuthentication,String sRecipients,String sContext) throws Exception
	{
		Obj_Main.trace("TestCase_SendMail() Started - " + sFrom_ID + " , " + sRecipients + " , " + sContext, "LOG");
		String sTo="";
		String sCc="";
		String sSubject = "";
		String sMailBody = "";
		ArrayList<String> pAttachments= new ArrayList<String>();
		String sData = "";
		int iIndex = 0;
		int iCount = 0;		
		// Scanning Recipients
		iIndex = 0;
		iCount = 0;
		// sRecipients must start with #To: and contain #Cc:. The first pass takes the text between
		// them as To, and the second takes everything after #Cc:, so #To:x#Cc:y gives To x and Cc
		// y. Without #Cc:, indexOf returns -1 and substring throws, while an empty string leaves
		// To blank.
		while(true)
		{
			if(sRecipients.length() > 0)
			{
				++iCount;			
				switch(iCount)
				{
				case 1:		// #To:			
					iIndex = sRecipients.indexOf("#Cc:");
					sData = sRecipients.substring(4,iIndex);
					sRecipients = sRecipients.substring(iIndex,sRecipients.length());
					sTo = sData;
					break;			
				case 2:		// #Cc:
					sData = sRecipients.substring(4,sRecipients.length());
					sRecipients = "";
					sCc = sData;	
					break;
				}	
			}
			else
			{
				break;
			}
		}
		// Scanning Mail Context
		iCount = 0;
		// Same two-pass scan for the context. #Subject: is 9 characters and #Mail Body: is 11, so
		// #Subject:Run#Mail Body:Done gives subject Run and body Done.
		while(true)
		{
			if(sContext.length() > 0)
			{
				++iCount;						
				switch(iCount)
				{
				case 1: 	// #Subject:			
					iIndex = sContext.indexOf("#Mail Body:");
					sData = sContext.substring(9,iIndex);
					sContext = sContext.substring(iIndex,sContext.length());
					sSubject = sData;
					break;							
				case 2: 	// #Mail Body:
					sData = sContext.substring(11,sContext.length());
					sContext = "";
					sMailBody = sData;
					break;					
				
				}
			}
			else
			{
				break;
			}
		}

		// Mail is sent only when sender, password and To are all non-blank, always with an empty
		// attachment list; otherwise only a trace line is written.
		if(!sFrom_ID.trim().isEmpty() && !sAuthentication.trim().isEmpty() && !sTo.trim().isEmpty())
		{
			Obj_Email.Send_Mail(sFrom_ID,sAuthentication,sTo,sCc,sSubject,sMailBody,pAttachments);
		}
		else
		{
			Obj_Main.trace("Mail Credentials /Requisites are not present", "LOG");
		}
		

		// By this point the scans have emptied sRecipients and sContext, so the trace shows them
		// blank.
		Obj_Main.trace("TestCase_SendMail() Finished - " + sFrom_ID + " , " + sRecipients + " , " + sContext, "LOG");
	}
	
	/******************************************************** Unlock ****************************************************/
	
	public void unlock(IOSDriver<IOSElement> driver)
	{
		driver.unlockDevice();
	}

	/******************************************************** Lock ****************************************************/
	
	public void lock(IOSDriver<IOSElement> driver) 
	{
		driver.lockDevice();
	}
	
	/******************************************************** Back ****************************************************/

	public void NavigationBack(IOSDriver<IOSElement> driver) 
	{
		driver.navigate().back();
	}
	/**
	 * Queries the state of the app under a fixed bundle id and returns the driver's numeric
	 * result, printing it as well; PhotoCapturing treats a value of 1 as a crash.
	 */
	public Long checkAppCrash(IOSDriver<IOSElement> driver) 
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("bundleId", "com.btor.myjobs");
		Long state = (Long) driver.executeScript("mobile: queryAppState", params);
		System.out.println("Application state code is :"+state);
		return state;
	}

	/**
	 * sID is used as an XPath for the capture button. After two seconds, a state of 1 from
	 * checkAppCrash quits the driver and returns false; otherwise optional pop-ups are dismissed
	 * and the state is checked again.
	 */
	public boolean PhotoCapturing(IOSDriver<IOSElement> driver, String sID) throws InterruptedException
	{
		Click_By_XPath(driver, sID);
		Sleep(2000L);
		boolean status = true;
		if(checkAppCrash(driver) == 1) 
		{
			Obj_Main.trace("App is crashed", "BOTH");
			driver.quit();
			status = false;
		}
		else
		{
			Obj_Main.trace("App is working", "BOTH");
			Sleep(4000L);
			try 
			{
				// Each pop-up step is conditional and any exception is ignored, so a missing
				// button does not fail the capture.
				if (elementVisibility(driver, "id", "Done", 10) == true) 
				{
					Click_By_iOSNSPredicateString(driver, "XCUIElementTypeButton", "BarcodeScanner 60");
					Click_By_XPath(driver, "//XCUIElementTypeWindow[1]//XCUIElementTypeOther[2]//XCUIElementTypeOther//XCUIElementTypeButton");
					Click_By_iOSNSPredicateString(driver, "XCUIElementTypeButton", "Done");
				}
				if (elementVisibility(driver, "xpath", "//XCUIElementTypeWindow[1]//XCUIElementTypeOther[2]//XCUIElementTypeOther//XCUIElementTypeButton[1]", 10) == true) 
				{
					Click_By_XPath(driver,"//XCUIElementTypeWindow[1]//XCUIElementTypeOther[2]//XCUIElementTypeOther//XCUIElementTypeButton");
				}
			}
			catch(Exception e) 
			{
				// pop ups are optional
			}
			if(checkAppCrash(driver) == 1L) 
			{
				// Quitting ends the session, so after a false return the caller's driver can no
				// longer be used.
				driver.quit();
				status = false;
			}
		}
		return status;	
	}
}
