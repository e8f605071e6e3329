/*
 * Once Spring has injected the adapter and the JMap handler, afterPropertiesSet rebuilds the
 * adapter's return-value handler list with the JMap handler at its head.
 */
package com.ai.ipu.restful.config;

import com.ai.ipu.restful.method.JMapReturnValueHandler;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.method.support.HandlerMethodReturnValueHandler;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;

/**
 * Puts JMapReturnValueHandler first, ahead of Spring's own @ResponseBody processor.
 */
@Configuration
public class JMapReturnValueHandlerConfig implements InitializingBean {

    @Autowired
    private RequestMappingHandlerAdapter adapter;

    @Autowired
    private JMapReturnValueHandler jMapReturnValueHandler;

    @Override
    public void afterPropertiesSet() {
        // The current handlers are copied into a new list so it can be edited and then set back as
        // a whole.
        List<HandlerMethodReturnValueHandler> handlers = new ArrayList<>(adapter.getReturnValueHandlers());
        // Spring uses the first handler that supports a return type, so index 0 wins over later
        // ones.
        handlers.add(0, jMapReturnValueHandler);
        adapter.setReturnValueHandlers(handlers);
    }

}
