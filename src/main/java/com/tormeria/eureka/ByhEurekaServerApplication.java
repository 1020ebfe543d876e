/*
 * Boots a Spring Boot application that runs as a Eureka service registry server, turned on by the
 * annotation on this class.
 */
package com.tormeria.eureka;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.server.EnableEurekaServer;

@EnableEurekaServer
@SpringBootApplication
public class ByhEurekaServerApplication {

    public static void main(String[] args) {
        SpringApplication.run(ByhEurekaServerApplication.class, args);
    }

}
