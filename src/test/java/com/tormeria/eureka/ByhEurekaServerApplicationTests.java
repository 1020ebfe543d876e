package com.tormeria.eureka;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

@SpringBootTest(classes = ByhEurekaServerApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ByhEurekaServerApplicationTests {

    @Autowired
    private TestRestTemplate rest;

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
        assertThat(listed).contains("\"instanceId\":\"demo-1\"", "\"status\":\"UP\"");
    }
}
