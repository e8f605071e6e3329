// Stand-in for the outside library's IpuBaseException.
package com.ai.ipu.basic.util;

public class IpuBaseException extends IpuAbstractException {

    public IpuBaseException(String code, String message) {
        super(code, message);
    }

}
