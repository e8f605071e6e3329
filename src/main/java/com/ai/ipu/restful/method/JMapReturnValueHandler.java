/*
 * Writes JMap values returned from @ResponseBody handlers as response bodies, filling in a default
 * result code and text before the message converters serialize them. supportsReturnType decides
 * which return values Spring routes here. handleReturnValue then edits the returned map in place
 * and hands it to the inherited converter-based writing, so the filled keys appear in the output.
 */
package com.ai.ipu.restful.method;

import com.ai.ipu.basic.string.StringUtil;
import com.ai.ipu.data.JMap;

import java.io.IOException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.core.MethodParameter;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.HttpMessageNotWritableException;
import org.springframework.stereotype.Component;
import org.springframework.web.HttpMediaTypeNotAcceptableException;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.mvc.method.annotation.RequestResponseBodyMethodProcessor;

@Component
public class JMapReturnValueHandler extends RequestResponseBodyMethodProcessor {

    @Autowired
    private MessageSource messageSource;

    public String getResultMessage(String resultCode) {
        return messageSource.getMessage(resultCode, null, null, LocaleContextHolder.getLocale());
    }


    /**
     * The parent keeps this converter list and uses it in writeWithMessageConverters to pick a
     * serializer for the negotiated media type.
     */
    protected JMapReturnValueHandler(List<HttpMessageConverter<?>> converters) {
        super(converters);
    }

    @Override
    public boolean supportsReturnType(MethodParameter returnType) {
        // Either a class-level @ResponseBody, including one reached through a meta-annotation such
        // as @RestController, or a method-level one is enough. The declared return type must still
        // be JMap or a subtype.
        boolean isSupport = (AnnotatedElementUtils.hasAnnotation(returnType.getContainingClass(), ResponseBody.class)
                || returnType.hasMethodAnnotation(ResponseBody.class))
                && JMap.class.isAssignableFrom(returnType.getParameterType());
        return isSupport;
    }

    @Override
    public void handleReturnValue(Object returnValue, MethodParameter returnType, ModelAndViewContainer mavContainer, NativeWebRequest webRequest)
            throws IOException, HttpMediaTypeNotAcceptableException, HttpMessageNotWritableException {
        // Set before the null check, so a null return value still counts as handled and produces
        // no view and no body.
        mavContainer.setRequestHandled(true);
        if (returnValue != null) {
            JMap result = (JMap) returnValue;
            // Only missing keys are filled, so a code or text set by the controller is kept.
            if (result.get("IPU_RESULT_CODE") == null) {
                result.put("IPU_RESULT_CODE", "0");
            }
            if (result.get("IPU_RESULT_INFO") == null) {
                // The text for the code the map holds, with "OK" used when code "0" has no text.
                String resultCode = String.valueOf(result.get("IPU_RESULT_CODE"));
                String resultInfo = getResultMessage(resultCode);
                // For example, a map with neither key gets code "0" and, if "0" has no message,
                // "OK". An Integer code 5 is looked up as "5", and whatever the lookup returns is
                // stored.
                result.put("IPU_RESULT_INFO", StringUtil.isEmpty(resultInfo) && "0".equals(resultCode) ? "OK" : resultInfo);
            }
            // Runs after the edits so that the serialized body includes the filled keys.
            writeWithMessageConverters(returnValue, returnType, webRequest);
        }
    }

}
