package leagueserver;

/** The my tab: profile, messages, vouchers, orders, service centre, share, settings, account security. */
class Mine {

    static void register(final LeagueServer server) {
    }
}
