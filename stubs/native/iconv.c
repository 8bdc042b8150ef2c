/* Stand-in for the native iconv library that ZBar's camera decoder ships and that the scanner
   screens load (System.loadLibrary("iconv")). The ZBar stand-in in stubs/java decodes nothing,
   so nothing here is called: the build makes an empty libiconv.so from this file for the host. */
