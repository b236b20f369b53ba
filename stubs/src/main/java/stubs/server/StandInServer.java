package stubs.server;

public class StandInServer {
}
