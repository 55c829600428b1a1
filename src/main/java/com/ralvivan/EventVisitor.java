/*
 * Defines a visitor over the event types in Events, with one abstract visit overload per type,
 * plus a single optional Listener and a factory for Result2 objects. A subclass handles events by
 * overriding visit, and code in this package may attach a Listener that notifyListener then calls.
 * Result2 reports whether processing finished and with which Outcome, and offers a release hook.
 * NoOpVisitor and AbstractVisitor both ignore every event and return null from createResult; the
 * first is final and ready to use, the second is meant to be extended by overriding only the
 * needed overloads.
 */
package com.ralvivan;

abstract class EventVisitor {

    /**
     * Reads the field once into a local, so the null check and the call use the same reference
     * even if setListener swaps it in between. With no listener set, this does nothing.
     */
    public final void notifyListener() {
        Listener l = listener;
        if (l != null) {
            l.notifyEvent();
        }
    }

    abstract static class Listener {
        public abstract void notifyEvent();

    }

    /**
     * Starts null, so notifyListener does nothing until setListener is called. Only one listener
     * is held at a time.
     */
    private Listener listener;

    /**
     * Replaces any previous listener, and null turns notification off. This is package-private, so
     * only code in com.ralvivan can attach one.
     */
    final void setListener(Listener l) {
        listener = l;
    }

    /**
     * Both subclasses in this file return null here, so code that calls createResult through them
     * gets no result object and must allow for null.
     */
    protected abstract Result2 createResult();


    /**
     * Java picks among these overloads by the argument's compile-time type, so a caller reaches a
     * given method only with a reference whose static type is that event class or a subtype of it.
     */
    public abstract void visit(Events.EventOpen v);


    public abstract void visit(Events.EventAb v);


    public abstract void visit(Events.EventAc v);


    public abstract void visit(Events.EventAe v);

    public abstract void visit(Events.EventAf v);


    public abstract void visit(Events.EventAg v);


    public abstract void visit(Events.EventAh v);


    public abstract void visit(Events.EventAi v);


    public abstract void visit(Events.EventAj v);


    public abstract void visit(Events.EventAk v);

    public abstract void visit(Events.EventAl v);


    public abstract void visit(Events.EventAm v);


    public abstract void visit(Events.EventAn v);


    public abstract void visit(Events.EventAo v);


    public abstract void visit(Events.EventAp v);

    public abstract void visit(Events.EventB v);


    public abstract void visit(Events.EventC v);


    public abstract void visit(Events.EventD v);

    public abstract void visit(Events.EventE v);

    public abstract void visit(Events.EventF v);


    public abstract void visit(Events.EventG v);

    public abstract void visit(Events.EventH v);


    public abstract void visit(Events.EventI v);


    public abstract void visit(Events.EventJ v);


    public abstract void visit(Events.EventM v);


    public abstract void visit(Events.EventN v);


    public abstract void visit(Events.EventO v);


    public abstract void visit(Events.EventP v);


    public abstract void visit(Events.EventQ v);


    public abstract void visit(Events.EventR v);


    public abstract void visit(Events.EventS v);


    public abstract void visit(Events.EventT v);


    public abstract void visit(Events.EventU v);


    public abstract void visit(Events.EventV v);


    public abstract void visit(Events.EventW v);


    public abstract void visit(Events.EventX v);


    public abstract void visit(Events.EventY v);


    public abstract void visit(Events.EventZ v);


    /**
     * Base for the results made by createResult. The protected constructor means only subclasses
     * can create one, and each subclass must define isFinished and getOutcome.
     */
    public abstract static class Result2 {
        public enum Outcome {
            Cancel,
            Abort
        }

        protected Result2() {
        }

        /**
         * 此结果是否已经完成了处理
         */
        public abstract boolean isFinished();


        /**
         * Abstract, so each subclass decides which Outcome to report and when; nothing here ties
         * it to isFinished.
         */
        public abstract Outcome getOutcome();

        /**
         * Does nothing in the base class. Subclasses may override it, and callers can invoke it on
         * any Result2 without checking its type.
         */
        public void release() {
        }
    }

    /**
     * Concrete and final: every visit body is empty and createResult returns null, so an instance
     * can stand wherever a visitor is required and no event has any effect. Its listener still
     * works through the inherited notifyListener.
     */
    public static final class NoOpVisitor extends EventVisitor {

        @Override
        protected Result2 createResult() {
            return null;
        }


        @Override
        public void visit(Events.EventOpen v) {

        }

        @Override
        public void visit(Events.EventAb v) {

        }

        @Override
        public void visit(Events.EventAc v) {

        }

        @Override
        public void visit(Events.EventAe v) {

        }

        @Override
        public void visit(Events.EventAf v) {

        }

        @Override
        public void visit(Events.EventAg v) {

        }

        @Override
        public void visit(Events.EventAh v) {

        }

        @Override
        public void visit(Events.EventAi v) {

        }

        @Override
        public void visit(Events.EventAj v) {

        }

        @Override
        public void visit(Events.EventAk v) {

        }

        @Override
        public void visit(Events.EventAl v) {

        }

        @Override
        public void visit(Events.EventAm v) {

        }

        @Override
        public void visit(Events.EventAn v) {

        }

        @Override
        public void visit(Events.EventAo v) {

        }

        @Override
        public void visit(Events.EventAp v) {

        }

        @Override
        public void visit(Events.EventB v) {

        }

        @Override
        public void visit(Events.EventC v) {

        }

        @Override
        public void visit(Events.EventD v) {

        }

        @Override
        public void visit(Events.EventE v) {

        }

        @Override
        public void visit(Events.EventF v) {

        }

        @Override
        public void visit(Events.EventG v) {

        }

        @Override
        public void visit(Events.EventH v) {

        }

        @Override
        public void visit(Events.EventI v) {

        }

        @Override
        public void visit(Events.EventJ v) {

        }

        @Override
        public void visit(Events.EventM v) {

        }

        @Override
        public void visit(Events.EventN v) {

        }

        @Override
        public void visit(Events.EventO v) {

        }

        @Override
        public void visit(Events.EventP v) {

        }

        @Override
        public void visit(Events.EventQ v) {

        }

        @Override
        public void visit(Events.EventR v) {

        }

        @Override
        public void visit(Events.EventS v) {

        }

        @Override
        public void visit(Events.EventT v) {

        }

        @Override
        public void visit(Events.EventU v) {

        }

        @Override
        public void visit(Events.EventV v) {

        }

        @Override
        public void visit(Events.EventW v) {

        }

        @Override
        public void visit(Events.EventX v) {

        }

        @Override
        public void visit(Events.EventY v) {

        }

        /**
         * Because this class is concrete, each new abstract visit added to EventVisitor needs a
         * matching empty override here, or the class stops compiling.
         */
        @Override
        public void visit(Events.EventZ v) {

        }
    }


    /**
     * Has the same empty bodies as NoOpVisitor, but is abstract and not final. A subclass
     * overrides only the overloads it cares about and inherits no-ops for the rest, along with a
     * null createResult.
     */
    abstract static class AbstractVisitor extends EventVisitor {
        @Override
        protected Result2 createResult() {
            return null;
        }


        @Override
        public void visit(Events.EventOpen v) {

        }

        @Override
        public void visit(Events.EventAb v) {

        }

        @Override
        public void visit(Events.EventAc v) {

        }

        @Override
        public void visit(Events.EventAe v) {

        }

        @Override
        public void visit(Events.EventAf v) {

        }

        @Override
        public void visit(Events.EventAg v) {

        }

        @Override
        public void visit(Events.EventAh v) {

        }

        @Override
        public void visit(Events.EventAi v) {

        }

        @Override
        public void visit(Events.EventAj v) {

        }

        @Override
        public void visit(Events.EventAk v) {

        }

        @Override
        public void visit(Events.EventAl v) {

        }

        @Override
        public void visit(Events.EventAm v) {

        }

        @Override
        public void visit(Events.EventAn v) {

        }

        @Override
        public void visit(Events.EventAo v) {

        }

        @Override
        public void visit(Events.EventAp v) {

        }

        @Override
        public void visit(Events.EventB v) {

        }

        @Override
        public void visit(Events.EventC v) {

        }

        @Override
        public void visit(Events.EventD v) {

        }

        @Override
        public void visit(Events.EventE v) {

        }

        @Override
        public void visit(Events.EventF v) {

        }

        @Override
        public void visit(Events.EventG v) {

        }

        @Override
        public void visit(Events.EventH v) {

        }

        @Override
        public void visit(Events.EventI v) {

        }

        @Override
        public void visit(Events.EventJ v) {

        }

        @Override
        public void visit(Events.EventM v) {

        }

        @Override
        public void visit(Events.EventN v) {

        }

        @Override
        public void visit(Events.EventO v) {

        }

        @Override
        public void visit(Events.EventP v) {

        }

        @Override
        public void visit(Events.EventQ v) {

        }

        @Override
        public void visit(Events.EventR v) {

        }

        @Override
        public void visit(Events.EventS v) {

        }

        @Override
        public void visit(Events.EventT v) {

        }

        @Override
        public void visit(Events.EventU v) {

        }

        @Override
        public void visit(Events.EventV v) {

        }

        @Override
        public void visit(Events.EventW v) {

        }

        @Override
        public void visit(Events.EventX v) {

        }

        @Override
        public void visit(Events.EventY v) {

        }

        /**
         * Because this class is abstract, it would still compile without an override for a new
         * visit, but every concrete subclass would then have to implement it. Keep this list
         * matching EventVisitor's.
         */
        @Override
        public void visit(Events.EventZ v) {

        }
    }
}
