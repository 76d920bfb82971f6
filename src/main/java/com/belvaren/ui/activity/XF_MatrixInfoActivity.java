package com.belvaren.ui.activity;

/**
 * HtmlActivity under the name the matrix lists open with "url" and "title".
 */
public class XF_MatrixInfoActivity extends HtmlActivity {
}
