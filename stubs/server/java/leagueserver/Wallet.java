package leagueserver;

/** The wallet: balance, bank cards, withdrawal, tax receipts, wallet records. */
class Wallet {

    static void register(final LeagueServer server) {
    }
}
