package datasource

/**
 * The source of the home page data that the home page state manager keeps.
 */
class HomeDataSource
