package com.pelridor.xchat_core.file;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * Events of IFileCore (uploads and downloads). Listeners mark their methods with the annotation naming this
 * interface; the core notifies them by method name.
 */
public interface IFileCoreClient extends CoreClient, CoreClient2 {
}
