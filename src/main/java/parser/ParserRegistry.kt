package parser

import com.tormelin.common.data.SimpleDataResolver
import com.tormelin.extend.data.DataResolver
import com.tormelin.net.app.NetInit
import java.util.concurrent.ConcurrentHashMap

/**
 * One DataResolver instance per resolver class name. Without a name, the resolver given to
 * NetInit.init is used (SimpleDataResolver before that).
 */
object ParserRegistry {
    private val resolvers = ConcurrentHashMap<String, DataResolver>()

    @JvmStatic
    fun getParser(resolverName: String?): DataResolver {
        val name = resolverName?.takeIf { it.isNotEmpty() }
            ?: NetInit.getDataResolver()?.name
            ?: SimpleDataResolver::class.java.name
        return resolvers.getOrPut(name) {
            Class.forName(name).getDeclaredConstructor().newInstance() as DataResolver
        }
    }
}
