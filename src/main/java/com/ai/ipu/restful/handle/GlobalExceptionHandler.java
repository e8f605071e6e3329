/*
 * Turns any exception that escapes a controller into a text body holding IPU_RESULT_CODE and
 * IPU_RESULT_INFO, after logging it. The code is chosen by exception type. Its text is then looked
 * up through the shared MessageSource for the current request locale. When no text is found, the
 * exception's own message is used instead.
 */
package com.ai.ipu.restful.handle;

import com.ai.ipu.basic.log.ILogger;
import com.ai.ipu.basic.log.IpuLoggerFactory;
import com.ai.ipu.basic.string.StringUtil;
import com.ai.ipu.basic.util.IpuAbstractException;
import com.ai.ipu.basic.util.IpuBaseException;
import com.ailk.common.data.IData;
import com.ailk.common.data.impl.DataMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice
public class GlobalExceptionHandler {

    protected transient ILogger log = IpuLoggerFactory.createLogger(GlobalExceptionHandler.class);

    @Autowired
    private MessageSource messageSource;

    public String getResultMessage(String resultCode) {
        // Passing null as the default message makes Spring return null rather than throw when the
        // code has no entry, unless the source uses codes as defaults; the callers' isEmpty
        // fallbacks rely on this.
        return messageSource.getMessage(resultCode, null, null, LocaleContextHolder.getLocale());
    }

    /**
     * 全局异常捕捉处理
     */
    @ExceptionHandler
    @ResponseBody
    public String handleGlobalException(Exception e) {
        log.error("全局异常", e);
        // Checked before IpuAbstractException, so an exception matching both types is handled
        // here. A blank code becomes "-1": code "" gives IPU_RESULT_CODE "-1" and the text for
        // "-1".
        if (IpuBaseException.class.isAssignableFrom(e.getClass())) {
            IData result = new DataMap();
            String resultCode = ((IpuBaseException) e).getCode();
            resultCode = StringUtil.isEmpty(resultCode) ? "-1" : resultCode;
            result.put("IPU_RESULT_CODE",resultCode);
            String resultInfo = getResultMessage(resultCode);
            result.put("IPU_RESULT_INFO", StringUtil.isEmpty(resultInfo) ? e.getMessage() : resultInfo);
            return result.toString();
        } else if (IpuAbstractException.class.isAssignableFrom(e.getClass())) {
            IData result = new DataMap();
            // Unlike the branch above, the code is used as it comes and an empty code is not
            // replaced by "-1".
            String resultCode = ((IpuAbstractException) e).getCode();
            result.put("IPU_RESULT_CODE", resultCode);
            String resultInfo = getResultMessage(resultCode);
            result.put("IPU_RESULT_INFO", StringUtil.isEmpty(resultInfo) ? e.getMessage() : resultInfo);
            return result.toString();
        } else {
            // Every other exception is reported as code "-1", with its own message when "-1" has
            // no text.
            IData result = new DataMap();
            result.put("IPU_RESULT_CODE", "-1");
            String resultInfo = getResultMessage("-1");
            result.put("IPU_RESULT_INFO", StringUtil.isEmpty(resultInfo) ? e.getMessage() : resultInfo);
            return result.toString();
        }
    }

}
