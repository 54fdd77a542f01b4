package miveVik;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;

import javax.mail.AuthenticationFailedException;
import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

public class MailTest
{
	GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP);
	miveVik_Utilities Obj_Utilities = new miveVik_Utilities();

	@Before
	public void StartGreenMail()
	{
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
		greenMail.setUser("sender@localhost", "sender@localhost", "secret");
		greenMail.start();
	}

	@After
	public void StopGreenMail()
	{
		greenMail.stop();
	}

	@Test
	public void TestCase_SendMail_DeliversTheParsedMail() throws Exception
	{
		Obj_Utilities.TestCase_SendMail("sender@localhost", "secret", "#To:to@team.local#Cc:cc@lead.local", "#Subject:Run 7#Mail Body:All passed");
		MimeMessage[] received = greenMail.getReceivedMessages();
		// One message, stored once for each of its two recipients.
		assertEquals(2, received.length);
		assertEquals(received[0].getMessageID(), received[1].getMessageID());
		assertEquals("Run 7", received[0].getSubject());
		assertEquals("[to@team.local]", Arrays.toString(received[0].getRecipients(Message.RecipientType.TO)));
		assertEquals("[cc@lead.local]", Arrays.toString(received[0].getRecipients(Message.RecipientType.CC)));
		assertEquals(new InternetAddress("sender@localhost"), received[0].getFrom()[0]);
		assertEquals("All passed", ((MimeMultipart) received[0].getContent()).getBodyPart(0).getContent());
	}

	@Test
	public void TestCase_SendMail_WithoutToOrCredentialSendsNothing() throws Exception
	{
		Obj_Utilities.TestCase_SendMail("sender@localhost", "secret", "", "#Subject:Run 7#Mail Body:All passed");
		Obj_Utilities.TestCase_SendMail("sender@localhost", " ", "#To:to@localhost#Cc:", "#Subject:Run 7#Mail Body:All passed");
		assertEquals(0, greenMail.getReceivedMessages().length);
	}

	@Test
	public void Send_Mail_AttachesFilesFromTheWorkingDirectory() throws Exception
	{
		new Email().Send_Mail("sender@localhost", "secret", "to@localhost", "", "Files", "Two files", new ArrayList<String>(Arrays.asList("/README.md", " /pom.xml ")));
		MimeMultipart parts = (MimeMultipart) greenMail.getReceivedMessages()[0].getContent();
		assertEquals(3, parts.getCount());
		assertEquals("Two files", parts.getBodyPart(0).getContent());
		assertEquals("README.md", parts.getBodyPart(1).getFileName());
		assertEquals("pom.xml", parts.getBodyPart(2).getFileName());
	}

	@Test
	public void Send_Mail_WithAWrongPasswordThrowsAndDeliversNothing()
	{
		assertThrows(AuthenticationFailedException.class, () -> new Email().Send_Mail("sender@localhost", "wrong", "to@localhost", "", "Files", "Nothing", new ArrayList<String>()));
		assertEquals(0, greenMail.getReceivedMessages().length);
	}
}
