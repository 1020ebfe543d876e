/*
 * Plain mutable holder for one outgoing mail: the recipient addresses, the subject line and the
 * body text, with no validation on any setter.
 */
package com.tormeria.eureka.vo;

/**
 * @Description: 邮件实体类
 **/
public class MailVo {

    /**
     * 收件人
     */
    private String[] toAccount;

    private String subject;

    private String content;

    public String[] getToAccount() {
        return toAccount;
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later edits to that array change the
     * recipients.
     */
    public void setToAccount(String[] toAccount) {
        this.toAccount = toAccount;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
