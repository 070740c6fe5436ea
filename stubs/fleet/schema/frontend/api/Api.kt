// Stand-in for the host's config-schema engine (fleet.schema.frontend.api): finds a file's descriptor
// through the registered resolvers, then asks the providers the descriptor names and returns what they
// say: completion for a key, and what the daemon finds in the file's JSON.
package fleet.schema.frontend.api

import fleet.api.FileAddress
import fleet.kernel.plugins.ContributionPoint
import fleet.kernel.plugins.ContributionScope
import fleet.kernel.plugins.Kernel
import fleet.schema.common.api.internal.DescriptorHolder
import java.nio.file.Files
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

interface ConfigSchemaCompletionProvider {
  fun complete(): List<String>
}

interface ConfigSchemaDaemonProvider {
  /** One message per problem found in the file's content. */
  fun highlight(descriptor: DescriptorHolder, content: JsonObject): List<String>
}

private class CompletionFactory(val id: String, val factory: (Any) -> ConfigSchemaCompletionProvider)
private class DaemonFactory(val id: String, val factory: () -> ConfigSchemaDaemonProvider)

private val Resolvers = ContributionPoint<(FileAddress) -> DescriptorHolder?>("schemaResolvers")
private val Completions = ContributionPoint<CompletionFactory>("schemaCompletions")
private val Daemons = ContributionPoint<DaemonFactory>("schemaDaemons")

fun ContributionScope.configSchemaDescriptorResolver(resolver: (FileAddress) -> DescriptorHolder?) =
  contribute(Resolvers, resolver)

@Suppress("UNCHECKED_CAST")
fun <P> ContributionScope.configSchemaCompletionProvider(id: String, factory: (P) -> ConfigSchemaCompletionProvider) =
  contribute(Completions, CompletionFactory(id, factory as (Any) -> ConfigSchemaCompletionProvider))

fun ContributionScope.configSchemaDaemonProvider(id: String, factory: () -> ConfigSchemaDaemonProvider) =
  contribute(Daemons, DaemonFactory(id, factory))

object ConfigSchema {
  fun descriptor(file: FileAddress): DescriptorHolder? = Kernel.all(Resolvers).firstNotNullOfOrNull { it(file) }

  fun complete(file: FileAddress, key: String): List<String> {
    val descriptor = descriptor(file) ?: return listOf("no settings schema for ${file.path}")
    val property = descriptor.properties[key] ?: return listOf("unknown key $key")
    return Kernel.all(Completions).filter { it.id in descriptor.completionProviders }.flatMap { it.factory(property).complete() }
  }

  fun check(file: FileAddress): List<String> {
    val descriptor = descriptor(file) ?: return listOf("no settings schema for ${file.path}")
    val path = file.toNioPath()
    val content = if (Files.exists(path)) Json.parseToJsonElement(Files.readString(path)).jsonObject else JsonObject(emptyMap())
    return Kernel.all(Daemons).filter { it.id in descriptor.daemonProviders }.flatMap { it.factory().highlight(descriptor, content) }
  }
}
