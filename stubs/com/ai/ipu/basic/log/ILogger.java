// Stand-in for the outside library's ILogger: only the member this project calls.
package com.ai.ipu.basic.log;

public interface ILogger {

    void error(String message, Throwable t);

}
