/*
 * Runs a demo Spring Boot web app whose endpoints either return a bare JMap or throw. Because it
 * scans all of com.ai.ipu, the library's return-value handler and error handling turn both
 * outcomes into result replies.
 */
package com.ai.ipu.example;

import com.ai.ipu.basic.util.IpuAbstractException;
import com.ai.ipu.basic.util.IpuBaseException;
import com.ai.ipu.data.JMap;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Example app: scans com.ai.ipu, so the library's handlers serve its replies.
 */
@SpringBootApplication(scanBasePackages = "com.ai.ipu")
@RestController
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @GetMapping("/hello")
    public JMap hello(@RequestParam String name, @RequestParam(required = false) String code) {
        JMap result = new JMap();
        result.put("NAME", name);
        // The code is stored only when the caller sends one, so /hello?name=Ann leaves the result
        // code for the handler to fill in.
        if (code != null) {
            result.put("IPU_RESULT_CODE", code);
        }
        return result;
    }

    @GetMapping("/fail")
    public String fail(@RequestParam String kind, @RequestParam String text, @RequestParam(defaultValue = "") String code) {
        if ("base".equals(kind)) {
            throw new IpuBaseException(code, text);
        } else if ("abstract".equals(kind)) {
            // The empty braces make an anonymous subclass, which is needed because
            // IpuAbstractException is abstract.
            throw new IpuAbstractException(code, text) { };
        }
        throw new IllegalStateException(text);
    }

}
