package com.pelridor.xchat_core.result;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.xchat_core.home.TabInfo;

import java.util.List;

/**
 * A server answer carrying the home tabs.
 */
public class TabResult extends ServiceResult<List<TabInfo>> {
}
