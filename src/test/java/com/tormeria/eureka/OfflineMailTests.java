/*
 * Runs the Eureka server under the pro profile, where cancelling a registered instance mails a
 * notice, and checks that mail through GreenMail's SMTP server. Each test registers an instance
 * with the shared helper and then deletes it over HTTP. The first test inspects the sender, the
 * five recipients, the subject and the body. The second test stops the mail server first and
 * checks that the delete still answers 200.
 */
package com.tormeria.eureka;

import static com.tormeria.eureka.ByhEurekaServerApplicationTests.register;
import static org.assertj.core.api.Assertions.assertThat;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;
import jakarta.mail.internet.MimeMessage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpMethod;

@SpringBootTest(classes = ByhEurekaServerApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "spring.profiles.active=pro")
class OfflineMailTests {

    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

    @Autowired
    private TestRestTemplate rest;

    @Test
    void cancelMailsTheNoticeToOps() throws Exception {
        register(rest, "MAIL-SERVICE", "mail-1");
        rest.delete("/eureka/apps/MAIL-SERVICE/mail-1");
        // Waits up to 5000 ms for 5 messages: GreenMail stores one copy per recipient, and the
        // notice may arrive after the delete returns.
        assertThat(greenMail.waitForIncomingEmail(5000, 5)).isTrue();
        // Every stored copy is the same message, so the first one is enough for checking headers
        // and body.
        MimeMessage mail = greenMail.getReceivedMessages()[0];
        assertThat(mail.getFrom()).extracting(Object::toString).containsExactly("eureka@company.example");
        assertThat(mail.getAllRecipients()).extracting(Object::toString).containsExactlyInAnyOrder(
                "ops1@company.example", "ops2@company.example", "ops3@company.example",
                "ops4@company.example", "ops5@company.example");
        assertThat(mail.getSubject()).isEqualTo("服务下线通知");
        // The body must begin with DOWN and name both the instance id and the app.
        assertThat((String) mail.getContent()).startsWith("DOWN").contains("mail-1", "MAIL-SERVICE");
    }

    @Test
    void cancelStillAnswersWhenNoMailServerListens() {
        // With nothing listening on the SMTP port any send fails, yet the delete must still reply
        // 200, so mail errors never reach the HTTP response.
        greenMail.stop();
        register(rest, "MAIL-SERVICE", "mail-2");
        assertThat(rest.exchange("/eureka/apps/MAIL-SERVICE/mail-2", HttpMethod.DELETE, null, String.class)
                .getStatusCode().value()).isEqualTo(200);
    }
}
