// Stand-in for Minecraft's Material: only the materials this project names, with their physical flags.
package net.minecraft.world.level.material;

public final class Material {
    /** air */
    public static final Material f_76296_ = new Builder(MaterialColor.f_76398_).m_76358_().m_76357_().m_76360_().m_76359_();
    /** stone */
    public static final Material f_76278_ = new Builder(MaterialColor.f_76398_).m_76359_();
    /** metal */
    public static final Material f_76279_ = new Builder(MaterialColor.f_76398_).m_76359_();
    /** heavy metal */
    public static final Material f_76281_ = new Builder(MaterialColor.f_76398_).m_76354_().m_76359_();
    /** a stone-like material */
    public static final Material f_76282_ = new Builder(MaterialColor.f_76398_).m_76359_();
    /** a soft, not solid material */
    public static final Material f_76286_ = new Builder(MaterialColor.f_76398_).m_76358_().m_76357_().m_76359_();
    /** a solid, flammable material */
    public static final Material f_76275_ = new Builder(MaterialColor.f_76398_).m_76359_();
    /** wood */
    public static final Material f_76320_ = new Builder(MaterialColor.f_76398_).m_76359_();

    private final MaterialColor color;
    private final PushReaction pushReaction;
    /**
     * No flammable or liquid flag is kept, so wood here is not flammable, unlike in Minecraft.
     */
    private final boolean blocksMotion;
    private final boolean solid;
    private final boolean replaceable;

    public Material(MaterialColor color, boolean solid, boolean blocksMotion, boolean replaceable, PushReaction pushReaction) {
        this.color = color;
        this.solid = solid;
        this.blocksMotion = blocksMotion;
        this.replaceable = replaceable;
        this.pushReaction = pushReaction;
    }

    /** isSolid */
    public boolean m_76333_() {
        return solid;
    }

    /** blocksMotion */
    public boolean m_76334_() {
        return blocksMotion;
    }

    /** isReplaceable */
    public boolean m_76336_() {
        return replaceable;
    }

    /** getColor */
    public MaterialColor m_76339_() {
        return color;
    }

    /** getPushReaction */
    public PushReaction m_76341_() {
        return pushReaction;
    }

    public static class Builder {
        private final MaterialColor color;
        private PushReaction pushReaction = PushReaction.NORMAL;
        private boolean blocksMotion = true;
        private boolean solid = true;
        private boolean replaceable;

        public Builder(MaterialColor color) {
            this.color = color;
        }

        /** nonSolid */
        public Builder m_76357_() {
            this.solid = false;
            return this;
        }

        /** noCollider */
        public Builder m_76358_() {
            this.blocksMotion = false;
            return this;
        }

        /** replaceable */
        public Builder m_76360_() {
            this.replaceable = true;
            return this;
        }

        /** notPushable */
        public Builder m_76354_() {
            this.pushReaction = PushReaction.BLOCK;
            return this;
        }

        /** build */
        public Material m_76359_() {
            return new Material(color, solid, blocksMotion, replaceable, pushReaction);
        }
    }
}
