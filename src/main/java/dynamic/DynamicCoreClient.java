package dynamic;

import com.pelridor.erban.libcommon.coremanager.CoreClient;

/**
 * Events of the moments (a moment published, liked, commented, removed; an author followed). The
 * lists mark their handlers with the annotation naming this interface and are notified by method
 * name.
 */
public interface DynamicCoreClient extends CoreClient {
}
