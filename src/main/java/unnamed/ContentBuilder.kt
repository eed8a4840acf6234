package unnamed

/** The arguments of a query on the `artwork` table, as a provider receives them. */
class ContentBuilder(
    @JvmField val projection: Array<String>?,
    @JvmField val selection: String?,
    @JvmField val selectionArgs: Array<String>?,
    @JvmField val sortOrder: String?
)
