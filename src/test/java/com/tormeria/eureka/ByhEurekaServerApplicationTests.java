/*
 * Boots the Eureka server on a random port without activating the pro profile and exercises its
 * REST registry API. A shared helper registers an instance by posting a JSON record. One test
 * reads that instance back from the application listing. Another test cancels the instance while a
 * GreenMail SMTP server checks that no notice is mailed.
 */
package com.tormeria.eureka;

import static org.assertj.core.api.Assertions.assertThat;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

@SpringBootTest(classes = ByhEurekaServerApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ByhEurekaServerApplicationTests {

    /**
     * Catches any mail the server sends to the ServerSetupTest SMTP port during these tests.
     */
    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

    @Autowired
    private TestRestTemplate rest;

    /**
     * Package-visible and static so OfflineMailTests can reuse it. It builds a minimal instance
     * record by plain string concatenation, so app and id must not contain quotes. It fails the
     * calling test unless the server answers 204.
     */
    static void register(TestRestTemplate rest, String app, String id) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String instance = "{\"instance\":{\"instanceId\":\"" + id + "\",\"hostName\":\"localhost\",\"app\":\"" + app
                + "\",\"ipAddr\":\"127.0.0.1\",\"status\":\"UP\",\"dataCenterInfo\":{\"@class\":"
                + "\"com.netflix.appinfo.InstanceInfo$DefaultDataCenterInfo\",\"name\":\"MyOwn\"}}}";
        assertThat(rest.postForEntity("/eureka/apps/" + app, new HttpEntity<>(instance, headers), String.class)
                .getStatusCode().value()).isEqualTo(204);
    }

    @Test
    void registeredInstanceIsListed() {
        register(rest, "DEMO-SERVICE", "demo-1");
        String listed = rest.getForObject("/eureka/apps/DEMO-SERVICE", String.class);
        // The listing must carry the registered id with status UP.
        assertThat(listed).contains("\"instanceId\":\"demo-1\"", "\"status\":\"UP\"");
    }

    @Test
    void cancelSendsNoMailOutsidePro() {
        // A separate id keeps this cancel away from the instance the listing test registers.
        register(rest, "DEMO-SERVICE", "demo-2");
        rest.delete("/eureka/apps/DEMO-SERVICE/demo-2");
        // Outside pro, the cancel must leave the SMTP inbox empty.
        assertThat(greenMail.getReceivedMessages()).isEmpty();
    }
}
