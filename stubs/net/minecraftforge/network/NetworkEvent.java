// Stand-in for Forge's NetworkEvent.Context: the packet handler's context on the receiving side.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        private boolean handled;

        /** Work for the receiving side's main thread; the example host runs on one thread, so it runs now. */
        public void enqueueWork(Runnable work) { work.run(); }

        public void setPacketHandled(boolean handled) { this.handled = handled; }

        public boolean getPacketHandled() { return handled; }
    }
}
