// Stand-in for the outside library's IpuAbstractException: an unchecked exception with a code.
package com.ai.ipu.basic.util;

public abstract class IpuAbstractException extends RuntimeException {

    private final String code;

    public IpuAbstractException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
