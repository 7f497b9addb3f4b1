package dns

import android.content.Context
import com.lanvovo.domain.manager.ILogProxy
import java.net.InetAddress

/**
 * Resolves host names for the network diagnosis; lookups and failures go to the diagnosis log.
 */
class AddressResolver private constructor(private val logProxy: ILogProxy) {

    /** The host's addresses joined by ";", or "" when it cannot be resolved. */
    fun getAddrByName(host: String): String = try {
        InetAddress.getAllByName(host).joinToString(";") { it.hostAddress ?: "" }
    } catch (e: Exception) {
        logProxy.w("AddressResolver", "cannot resolve $host: ${e.message}")
        ""
    }

    companion object {
        @Volatile
        private var instance: AddressResolver? = null

        @JvmStatic
        fun initialize(context: Context, logProxy: ILogProxy) {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = AddressResolver(logProxy)
                    }
                }
            }
        }

        @JvmStatic
        fun getInstance(): AddressResolver =
            instance ?: throw IllegalStateException("AddressResolver.initialize was not called")
    }
}
