package com.pelridor.xchat_core.result;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.xchat_core.home.HomeRoom;

import java.util.List;

/**
 * A server answer carrying the rooms of a home tab.
 */
public class HomeTabResult extends ServiceResult<List<HomeRoom>> {
}
