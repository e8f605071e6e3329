// Stand-in for the outside library's DataMap: toString() is HashMap's own.
package com.ailk.common.data.impl;

import com.ailk.common.data.IData;

import java.util.HashMap;

public class DataMap extends HashMap<String, Object> implements IData {
}
