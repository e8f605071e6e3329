/*
 * Boots a small app with the library scanned in and drives it through MockMvc. It checks that
 * returned JMaps get a result code and info filled in, and that thrown exceptions come back as
 * result maps.
 */
package com.ai.ipu.restful;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.ai.ipu.basic.util.IpuAbstractException;
import com.ai.ipu.basic.util.IpuBaseException;
import com.ai.ipu.data.JMap;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@SpringBootTest(classes = RestfulTest.App.class)
@AutoConfigureMockMvc
class RestfulTest {

    /**
     * Scanning com.ai.ipu pulls in the library's configuration, so these endpoints run through the
     * same handlers as a real app.
     */
    @SpringBootApplication(scanBasePackages = "com.ai.ipu")
    @RestController
    static class App {

        @GetMapping("/jmap")
        JMap jmap(@RequestParam(required = false) String code) {
            JMap result = new JMap();
            result.put("NAME", "Ann");
            if (code != null) {
                result.put("IPU_RESULT_CODE", code);
            }
            return result;
        }

        @GetMapping("/none")
        JMap none() {
            // A null return exercises the empty-reply path, and the test expects an empty body.
            return null;
        }

        @GetMapping("/fail")
        String fail(@RequestParam String kind, @RequestParam(defaultValue = "") String code, @RequestParam String text) {
            if ("base".equals(kind)) {
                throw new IpuBaseException(code, text);
            } else if ("abstract".equals(kind)) {
                throw new IpuAbstractException(code, text) { };
            }
            throw new IllegalStateException(text);
        }
    }

    @Autowired
    private MockMvc mvc;

    @Test
    void jmapRepliesAreFilled() throws Exception {
        // With no code sent, the map holds only NAME, and the reply is expected to add code 0 and
        // info OK.
        mvc.perform(get("/jmap")).andExpect(jsonPath("$.IPU_RESULT_CODE").value("0"))
                .andExpect(jsonPath("$.IPU_RESULT_INFO").value("OK")).andExpect(jsonPath("$.NAME").value("Ann"));
        // A code of -1 set by the caller is kept, and no info is added for it.
        mvc.perform(get("/jmap?code=-1")).andExpect(jsonPath("$.IPU_RESULT_CODE").value("-1"))
                .andExpect(jsonPath("$.IPU_RESULT_INFO").doesNotExist());
        // The endpoint never sets info, so the expected Bad request for E01 has to come from the
        // code.
        mvc.perform(get("/jmap?code=E01")).andExpect(jsonPath("$.IPU_RESULT_INFO").value("Bad request"));
        mvc.perform(get("/none")).andExpect(content().string(""));
    }

    @Test
    void exceptionsBecomeResultMaps() throws Exception {
        // Here the thrown text Bad is expected to give way to the E01 info Bad request. In the
        // next case the empty default code becomes -1 and the text NoCode stays as the info.
        expect("/fail?kind=base&code=E01&text=Bad", "IPU_RESULT_CODE=E01", "IPU_RESULT_INFO=Bad request");
        expect("/fail?kind=base&text=NoCode", "IPU_RESULT_CODE=-1", "IPU_RESULT_INFO=NoCode");
        expect("/fail?kind=abstract&code=E09&text=Abs", "IPU_RESULT_CODE=E09", "IPU_RESULT_INFO=Abs");
        // An exception outside the IPU types still gets code -1, with its message as the info.
        expect("/fail?kind=other&text=Boom", "IPU_RESULT_CODE=-1", "IPU_RESULT_INFO=Boom");
    }

    /**
     * This only checks that the body contains each key=value text, so the exact body format is not
     * pinned down.
     */
    private void expect(String url, String code, String info) throws Exception {
        mvc.perform(get(url)).andExpect(content().string(containsString(code)))
                .andExpect(content().string(containsString(info)));
    }

}
