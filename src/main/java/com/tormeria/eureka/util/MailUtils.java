/*
 * Sends plain-text mail through Spring's JavaMailSender. The sender address comes from
 * spring.mail.from, and the recipients, subject and body come from a MailVo.
 */
package com.tormeria.eureka.util;

import com.tormeria.eureka.vo.MailVo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.stereotype.Component;

/**
 * @Description: Simple message with values taken from mail properties
 **/
@Component
public class MailUtils {

    	@Autowired
    	private JavaMailSender mailSender;

    	@Value("${spring.mail.from}")
    	private String from;

    	/**
    	 * 普通邮件
    	 * @param mailVo  邮件实体类
    	 */
	    public  void sendMail(MailVo mailVo) {
		    // The send runs on the caller's thread, and any MailException it throws goes back to
		    // the caller.
		    SimpleMailMessage message = new SimpleMailMessage();
		    message.setFrom(from);
		    // All recipients are placed together in the To field, so each one sees the other
		    // addresses.
		    message.setTo(mailVo.getToAccount());

		    message.setSubject(mailVo.getSubject());
		    message.setText(mailVo.getContent());
		    //邮件发送

		    mailSender.send(message);
	    }

}
