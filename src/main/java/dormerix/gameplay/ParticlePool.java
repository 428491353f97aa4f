/*
 * Hands out Particle objects, taking and removing the first entry of the free list when it holds
 * any and otherwise creating a new one.
 */
package dormerix.gameplay;

public final class ParticlePool {

    static java.util.Vector freeList;
    static java.util.Vector activeList;

    public static Particle obtain() {
        if(freeList.size() > 0) {
            Particle p = ((Particle)freeList.elementAt(0));
            freeList.removeElementAt(0);
            return p;
        }
        return new Particle();
    }


}
