// Stand-in for zxinglibrary (com.yzq.zxinglibrary): result extra names of the scanner.
package com.yzq.zxinglibrary.common;

public class Constant {

    public static final String CODED_CONTENT = "codedContent";
}
