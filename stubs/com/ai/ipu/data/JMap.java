// Stand-in for the outside library's JMap: the map a controller returns.
package com.ai.ipu.data;

import java.util.HashMap;

public class JMap extends HashMap<String, Object> {
}
