/*
 * Reacts to events published by the embedded Eureka server. When an instance is cancelled, it
 * builds a notice with the instance's server ID, application name and this host's IP address, logs
 * it, and hands it to MailUtils for mailing, but only under the "pro" profile. The other event
 * handlers send or log nothing.
 */
package com.tormeria.eureka;

import com.tormeria.eureka.util.MailUtils;
import com.tormeria.eureka.vo.MailVo;

import java.net.InetAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.netflix.eureka.server.event.EurekaInstanceCanceledEvent;
import org.springframework.cloud.netflix.eureka.server.event.EurekaInstanceRegisteredEvent;
import org.springframework.cloud.netflix.eureka.server.event.EurekaInstanceRenewedEvent;
import org.springframework.cloud.netflix.eureka.server.event.EurekaRegistryAvailableEvent;
import org.springframework.cloud.netflix.eureka.server.event.EurekaServerStartedEvent;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
public class EurekaStateChangeListener {

    private static final Logger log = LoggerFactory.getLogger(EurekaStateChangeListener.class);
    /**
     * 生产环境
     */
    public static final String PRO_ENV = "pro";

    @Autowired
    private MailUtils mailUtils;

    /**
     * Injected from spring.profiles.active, which has no default here, so startup fails if that
     * property is missing. It is compared by exact string equality, so a value listing several
     * profiles, such as "dev,pro", does not count as production.
     */
    @Value(value = "${spring.profiles.active}")
    private String environment;
    @EventListener
    public void listen(EurekaInstanceCanceledEvent eurekaInstanceCanceledEvent) {
        // Any failure from the host lookup or the mail send is caught and logged here, so it does
        // not propagate back to the event publisher.
        try {
            // 获取IP地址
            InetAddress address = InetAddress.getLocalHost();
            MailVo mailVo = new MailVo();

            String content = MarkerFactory.getMarker("DOWN")
                    + " 服务ID："+eurekaInstanceCanceledEvent.getServerId()
                    +"\t服务实例："+eurekaInstanceCanceledEvent.getAppName()
                    +"\t服务下线 \neureka服务所在服务器IP:\t" +address.getHostAddress();
            mailVo.setContent(content);
            mailVo.setSubject("服务下线通知");
            //设置收件人邮件地址
            String[] toAccount = {"ops1@company.example","ops2@company.example","ops3@company.example","ops4@company.example","ops5@company.example"};
            mailVo.setToAccount(toAccount);
            log.info("服务下线通知: " + content);
            // Outside production the notice is only logged; no mail is sent.
            if (PRO_ENV.equals(environment)) {
                mailUtils.sendMail(mailVo);
            }
        } catch (Exception e) {
            log.error("服务下线邮件发送出现异常： " + e);
        }
    }

    @EventListener
    public void listen(EurekaInstanceRegisteredEvent event) {
        event.getInstanceInfo();
    }

    @EventListener
    public void listen(EurekaInstanceRenewedEvent event) {
        event.getAppName();

        event.getServerId();
    }

    @EventListener
    public void listen(EurekaRegistryAvailableEvent event) {

    }

    @EventListener
    public void listen(EurekaServerStartedEvent event) {
    }

}
