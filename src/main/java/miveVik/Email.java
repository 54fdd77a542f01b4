/*
 * Sends an email over SMTP with STARTTLS and password login, with a text part and optional file
 * attachments. Send_Mail reads host and port from system properties, falling back to defaults,
 * writes the SMTP settings, builds the message headers and recipients, and adds one attachment
 * part per nonblank list entry through emailMessageBody. It then connects, sends to every TO and
 * CC address, and closes the connection. Progress is logged through Main's trace, and any failure
 * is printed and rethrown.
 */
package miveVik;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class Email 
{
	public static void main(String[] args) 
	{
	}
	
	/**
	 * Used only for the trace calls that log progress.
	 */
	Main Obj_Main = new Main();
	
	/**
	 * sTo, sCC and attachments must not be null, since length() and size() are called on them;
	 * each list element is turned into a file name with toString().
	 */
	public void Send_Mail(String sFrom_ID, String sAuthentication, String sTo, String sCC, String sSubject, String sMailBody, ArrayList attachments ) throws MessagingException
	{
		Obj_Main.trace("Send_Mail() Started - "+sFrom_ID+" , "+sTo+" , "+sCC, "LOG");

		//Default values prepared.
	    String host=System.getProperty("mail.smtp.host", "smtp-mail.outlook.com"), port=System.getProperty("mail.smtp.port", "587");

        try
        {
    		// This is the JVM-wide property object, so the puts below stay in place for later
    		// calls and for other code in the same JVM.
    		Properties props = System.getProperties();
    		
    		props.put("mail.smtp.user", sFrom_ID);
            props.put("mail.smtp.host", host); 
            props.put("mail.smtp.starttls.enable", "true");
            props.put("mail.smtp.auth", "true");
            props.put("mail.smtp.debug", "true");
            
            // The port defaults to "587", so this is skipped only when mail.smtp.port is set to an
            // empty string.
            if(!"".equals(port))
            {
            	props.put("mail.smtp.port", port);
            	props.put("mail.smtp.socketFactory.port", port);
    	    }
            
           javax.mail.Authenticator auth = new javax.mail.Authenticator() { protected PasswordAuthentication getPasswordAuthentication()
        			{ return new PasswordAuthentication(sFrom_ID, sAuthentication);
        
     		}};

     		Session session = Session.getInstance(props, auth);
     		      		
			MimeMessage msg = new MimeMessage(session);
			msg.setFrom(new InternetAddress(sFrom_ID));
			msg.addHeader("Content-type", "text/HTML; charset=UTF-8");
			msg.addHeader("format", "flowed");
			msg.addHeader("Content-Transfer-Encoding", "8bit");
			msg.setSubject(sSubject, "UTF-8");
			msg.setText(sMailBody, "UTF-8");
			msg.setSentDate(new Date());
			msg.setHeader("content-Type", "text/html;charset=\"ISO-8859-1\"");
			
			// An empty sTo leaves no TO recipients, so getAllRecipients later returns only the CC
			// addresses.
			if(sTo.length() > 0)
			{
				msg.setRecipients(Message.RecipientType.TO,InternetAddress.parse(sTo, false));  //set to
			}
			
			msg.setReplyTo(InternetAddress.parse(sFrom_ID, false));

			if(sCC.length() > 0)
			{
				msg.setRecipients(Message.RecipientType.CC,InternetAddress.parse(sCC, false));  //set cc
			}

		    // Create the message part 
		    BodyPart messageBodyPart = new MimeBodyPart();

		    // Now set the actual message
		    messageBodyPart.setText(sMailBody);

		    // Create a multi part message
		    Multipart multipart = new MimeMultipart();

		    // Set text message part
		    multipart.addBodyPart(messageBodyPart);
		    
		    // Part two is attachment
		    String fileName;
			for (int attachment = 0; attachment < attachments.size(); attachment++) 
			{
		        fileName = attachments.get(attachment).toString();  //string file name value
		        fileName = fileName.trim();
				if(fileName != null && fileName.length() > 0 && fileName != "" )
				{
				    // The text part passed in is not changed, because the method builds a new part
				    // of its own.
				    emailMessageBody(messageBodyPart, multipart, fileName);
				}
			}

		                // Send the complete message parts
		                msg.setContent(multipart);
				  		    
	            // Connects with explicit credentials, and the port comes from the session's
	            // mail.smtp.port.
	            Transport tr = session.getTransport("smtp");
	            tr.connect(host, sFrom_ID, sAuthentication);
	            try
	            {
	            	tr.sendMessage(msg, msg.getAllRecipients());
	            }
	            finally
	            {
	            	// Runs even when sending fails, so the connection is not left open.
	            	tr.close();
	            }
	            
	            Obj_Main.trace("Email sent successfully...!!", "BOTH");
	            
	            Obj_Main.trace("Send_Mail() Finished - "+sFrom_ID+" , "+sTo+" , "+sCC, "LOG");

		    } catch (Exception mex) { mex.printStackTrace();
		    	// The failure reaches the caller after its stack trace is printed.
		    	throw mex;
}
        		// This is reached only on success; a failure is printed and thrown to the caller.
        		Obj_Main.trace("Send_Mail() Finished - "+sFrom_ID+" , "+sTo+" , "+sCC, "LOG");
	}
	
	// Adds the given file as an attachment part
	public void emailMessageBody(BodyPart messageBodyPart, Multipart multipart, String sAttachPath) throws MessagingException
	{

	    // New part for the attachment
		messageBodyPart = new MimeBodyPart();

	    // attachment path is relative to the working directory
	    String filepath = System.getProperty("user.dir") + sAttachPath;
        
	    // The working directory and the name are joined with no separator, so a name like
	    // "/docs/a.pdf" with user.dir "/app" gives "/app/docs/a.pdf"; the file is read when the
	    // message is written out, not here.
	    DataSource source = new FileDataSource(filepath);
	    // set DataHandler object method
	    messageBodyPart.setDataHandler(new DataHandler(source));   
	    // Set file name  
	    messageBodyPart.setFileName(new File(sAttachPath).getName());  
	    // Attachments follow the text part in list order.
	    multipart.addBodyPart(messageBodyPart); 
	}
	
}
