// Stand-in for the Senter SDK class com.ralvivan.Events: the event types the SDK visitors take.
package com.ralvivan;

class Events {
    static final class EventOpen {
    }

    static final class EventAb {
    }

    static final class EventAc {
    }

    static final class EventAe {
    }

    static final class EventAf {
    }

    static final class EventAg {
    }

    static final class EventAh {
    }

    static final class EventAi {
    }

    static final class EventAj {
    }

    static final class EventAk {
    }

    static final class EventAl {
    }

    static final class EventAm {
    }

    static final class EventAn {
    }

    static final class EventAo {
    }

    static final class EventAp {
    }

    static final class EventB {
    }

    static final class EventC {
    }

    static final class EventD {
    }

    static final class EventE {
    }

    static final class EventF {
    }

    static final class EventG {
    }

    static final class EventH {
    }

    static final class EventI {
    }

    static final class EventJ {
    }

    static final class EventM {
    }

    static final class EventN {
    }

    static final class EventO {
    }

    static final class EventP {
    }

    static final class EventQ {
    }

    static final class EventR {
    }

    static final class EventS {
    }

    static final class EventT {
    }

    static final class EventU {
    }

    static final class EventV {
    }

    static final class EventW {
    }

    static final class EventX {
    }

    static final class EventY {
    }

    static final class EventZ {
    }
}
