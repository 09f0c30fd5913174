package leagueserver;

/** The income (pond) tab: rules, profits by month and day, the reward lists. */
class Pond {

    static void register(final LeagueServer server) {
    }
}
