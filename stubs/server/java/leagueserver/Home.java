package leagueserver;

/** The home tab, business school, help centre, invite posters, merchant expansion and net-in. */
class Home {

    static void register(final LeagueServer server) {
    }
}
