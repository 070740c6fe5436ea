// Stand-in for the host's config-schema descriptors (fleet.schema.common.api.internal): a file's
// properties by key, and the ids of the completion and daemon providers that serve them.
package fleet.schema.common.api.internal

class DescriptorHolder(
  val properties: Map<String, Any>,
  val completionProviders: List<String>,
  val daemonProviders: List<String>,
)
