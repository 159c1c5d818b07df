package openlog

/**
 * Reports the logs of one project.
 */
interface OpenlogApi {
    fun report(name: String, content: Map<String, String>)
}
