package leagueserver;

/** The team (tribe) tab: statistics, allies, merchants. */
class Tribe {

    static void register(final LeagueServer server) {
    }
}
