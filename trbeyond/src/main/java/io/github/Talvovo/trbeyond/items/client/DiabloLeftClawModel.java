/*
 * Defines a claw model as a tree of parts with two roots, wrist and claw, and draws it.
 * createBodyLayer describes every part as a PartDefinition and returns the tree as a 64 by 64
 * layer. Five children hang under claw, and group4 is nested under bone. The constructor receives
 * a root ModelPart and looks up each part by the same string names, so the two methods must agree
 * on every name and on each part's parent. m_7695_ draws only the two roots, passing on the
 * caller's PoseStack, buffer, light, overlay and colour.
 */
package io.github.Talvovo.trbeyond.items.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;

/**
 * DiabloLeftClawModel.
 *
 * Two top-level parts, wrist and claw; claw holds group2, group3, group5,
 * group6 and bone, and bone holds group4.
 */
public class DiabloLeftClawModel extends Model {

	/**
	 * Wrist part, pivot (-1, 24, -7.25).
	 */
	private final ModelPart wrist;

	/**
	 * Claw part, pivot (-1, 24, -6).
	 */
	public final ModelPart claw;
	/**
	 * Child parts under claw, plus group4 under bone, in the same nesting that createBodyLayer
	 * builds.
	 */
	private final ModelPart group3;
	private final ModelPart group2;
	private final ModelPart group5;
	private final ModelPart group6;
	private final ModelPart bone;
	private final ModelPart group4;

	/**
	 * Each lookup is made on the part that createBodyLayer used as the parent: group4 is taken
	 * from bone, not from claw or root. Moving a part to another parent in the layer therefore
	 * means changing its lookup here as well, or the name will not be found where it is searched.
	 */
	public DiabloLeftClawModel(ModelPart root) {
		super(RenderType::m_110446_);
		this.wrist  = root.m_171324_("wrist");
		this.claw   = root.m_171324_("claw");
		this.group3 = claw.m_171324_("group3");
		this.group2 = claw.m_171324_("group2");
		this.group5 = claw.m_171324_("group5");
		this.group6 = claw.m_171324_("group6");
		this.bone   = claw.m_171324_("bone");
		this.group4 = bone.m_171324_("group4");
	}

	/**
	 * Builds the layer definition with the top-level parts wrist and claw.
	 */
	public static LayerDefinition createBodyLayer() {
		// meshdefinition owns the whole tree, and partdefinition is its root. wrist and claw are
		// added to that root, and every later part is added to one of the PartDefinitions returned
		// along the way.
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// wrist
		PartDefinition wrist = partdefinition.m_171599_("wrist",
				CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-1.0F, 24.0F, -7.25F, -0.3927F, 0.0F, 0.0F));
		// The wrist root has no cubes of its own, so all of its boxes sit in children cube_r1 to
		// cube_r3. Each child is posed with +0.3927 as its first angle, against the wrist's own
		// -0.3927.
		wrist.m_171599_("cube_r1", CubeListBuilder.m_171558_()
				.m_171514_(43, 13)
				.m_171488_(-3.0F, -2.0F, -0.5F, 6.0F, 5.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.75F, -2.0F, 0.3927F, 0.0F, 0.0F));
		wrist.m_171599_("cube_r2", CubeListBuilder.m_171558_()
				.m_171514_(0, 57)
				.m_171488_(-4.0F, -3.0F, 0.5F, 7.0F, 4.0F, 1.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.5F, 0.5F, 0.0F, 0.3927F, 0.0F, 0.0F));
		// cube_r3 repeats cube_r1's box, with origin (-3, -2, -0.5) and size 6 by 5 by 3, but
		// CubeDeformation 0.2 grows it on every side to 6.4 by 5.4 by 3.4. It is posed at (0, 0,
		// 0) instead of cube_r1's (0, 0.75, -2).
		wrist.m_171599_("cube_r3", CubeListBuilder.m_171558_()
				.m_171514_(44, 1)
				.m_171488_(-3.0F, -2.0F, -0.5F, 6.0F, 5.0F, 3.0F,
						new CubeDeformation(0.2F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));

		// claw
		PartDefinition claw = partdefinition.m_171599_("claw",
				CubeListBuilder.m_171558_()
				.m_171514_(0, 0)
				.m_171488_(-3.5F, -3.0F, 0.0F, 7.0F, 4.0F, 9.0F,
						new CubeDeformation(0.0F))
				.m_171514_(0, 2)
				.m_171488_(-3.5F, 0.4F, -0.3F, 7.0F, 2.0F, 9.0F,
						new CubeDeformation(-0.1F))
				.m_171514_(6, 5)
				.m_171488_(-3.0F, -3.2398F, 0.1109F, 6.0F, 1.0F, 4.0F,
						new CubeDeformation(0.0F))
				.m_171514_(6, 5)
				.m_171488_(-3.0F, -3.2398F, 3.9461F, 6.0F, 1.0F, 4.0F,
						new CubeDeformation(0.0F))
				.m_171514_(0, 13)
				.m_171488_(-4.0F, -2.0F, 0.25F, 8.0F, 2.0F, 7.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.0F, 24.0F, -6.0F, -0.3927F, 0.0F, 0.0F));
		// cube_r4 and cube_r5 each hold three 1 by 1 by 3 boxes with x origins 1.5, -0.5 and -2.5,
		// two units apart. The two parts differ only in z (5.2124 against 2.5) and in the sign of
		// their 0.3927 angle.
		claw.m_171599_("cube_r4", CubeListBuilder.m_171558_()
				.m_171514_(3, 48)
				.m_171488_(1.5F, -0.5F, -1.5F, 1.0F, 1.0F, 3.0F,
						new CubeDeformation(0.0F))
				.m_171514_(3, 48)
				.m_171488_(-0.5F, -0.5F, -1.5F, 1.0F, 1.0F, 3.0F,
						new CubeDeformation(0.0F))
				.m_171514_(3, 48)
				.m_171488_(-2.5F, -0.5F, -1.5F, 1.0F, 1.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -2.9F, 5.2124F, -0.3927F, 0.0F, 0.0F));
		claw.m_171599_("cube_r5", CubeListBuilder.m_171558_()
				.m_171514_(3, 43)
				.m_171488_(1.5F, -0.5F, -1.5F, 1.0F, 1.0F, 3.0F,
						new CubeDeformation(0.0F))
				.m_171514_(3, 43)
				.m_171488_(-0.5F, -0.5F, -1.5F, 1.0F, 1.0F, 3.0F,
						new CubeDeformation(0.0F))
				.m_171514_(3, 43)
				.m_171488_(-2.5F, -0.5F, -1.5F, 1.0F, 1.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -2.9F, 2.5F, 0.3927F, 0.0F, 0.0F));

		// group3, group2, group5 and group6 each start with a 2 by 2 by 5 box shrunk by 0.1 on
		// every side to 1.8 by 1.8 by 4.8. Each is placed by a pivot-only pose near z 13.8, with
		// pivot x values of 2.5, -3.1, -1.3208 and 0.5708 respectively.
		PartDefinition group3 = claw.m_171599_("group3", CubeListBuilder.m_171558_()
				.m_171514_(0, 28)
				.m_171488_(-1.0F, -0.2622F, -6.272F, 2.0F, 2.0F, 5.0F,
						new CubeDeformation(-0.1F)),
				PartPose.m_171419_(2.5F, -2.9693F, 13.8677F));
		group3.m_171599_("cube_r6", CubeListBuilder.m_171558_()
				.m_171514_(0, 35).m_171480_()
				.m_171488_(-0.5F, -0.5F, -1.0F, 1.0F, 1.0F, 2.0F,
						new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(-0.2F, -0.0122F, -6.272F, 0.0F, 0.3927F, 0.0F));
		group3.m_171599_("cube_r7", CubeListBuilder.m_171558_()
				.m_171514_(30, 17)
				.m_171488_(-0.5959F, -1.0954F, -0.1976F, 1.0F, 1.0F, 3.0F,
						new CubeDeformation(-0.1F)),
				PartPose.m_171423_(0.0086F, 3.5456F, 3.9253F, -0.3927F, 0.0F, 0.0F));
		group3.m_171599_("cube_r8", CubeListBuilder.m_171558_()
				.m_171514_(32, 0)
				.m_171488_(-0.5959F, -1.1131F, -3.0044F, 1.0F, 1.0F, 3.0F,
						new CubeDeformation(-0.1F)),
				PartPose.m_171423_(0.0F, 3.6235F, 4.0893F, -0.3927F, 0.0F, 0.0F));
		group3.m_171599_("cube_r9", CubeListBuilder.m_171558_()
				.m_171514_(24, 35)
				.m_171488_(4.125F, -1.2137F, 1.6815F, 1.0F, 1.0F, 1.0F,
						new CubeDeformation(0.3F)),
				PartPose.m_171423_(-4.625F, 1.5316F, -1.5367F, -0.3927F, 0.0F, 0.0F));
		group3.m_171599_("cube_r10", CubeListBuilder.m_171558_()
				.m_171514_(6, 35)
				.m_171488_(4.125F, -1.2137F, 1.6815F, 1.0F, 1.0F, 2.0F,
						new CubeDeformation(0.1F)),
				PartPose.m_171423_(-4.625F, 1.593F, -1.4592F, -0.3927F, 0.0F, 0.0F));
		group3.m_171599_("cube_r11", CubeListBuilder.m_171558_()
				.m_171514_(30, 13)
				.m_171488_(3.125F, -2.2137F, 1.6815F, 2.0F, 2.0F, 2.0F,
						new CubeDeformation(-0.1F)),
				PartPose.m_171423_(-4.125F, 1.2148F, -3.769F, -0.3927F, 0.0F, 0.0F));

		// group2 has five small boxes with the same sizes and deformations that group3 spreads
		// over cube_r7 to cube_r11, but it puts all five in one child, cube_r13, under a single
		// pose at (0.1, 1.7409, -0.4578). cube_r12 uses that same offset with a different angle.
		// group2 and group5 wrap their boxes in m_171480_ and m_171555_(false), while group3 and
		// group6 do not.
		PartDefinition group2 = claw.m_171599_("group2", CubeListBuilder.m_171558_()
				.m_171514_(0, 28).m_171480_()
				.m_171488_(-1.0F, -0.2622F, -6.272F, 2.0F, 2.0F, 5.0F,
						new CubeDeformation(-0.1F)).m_171555_(false),
				PartPose.m_171419_(-3.1F, -2.8693F, 13.8677F));
		group2.m_171599_("cube_r12", CubeListBuilder.m_171558_()
				.m_171514_(0, 35)
				.m_171488_(-2.6326F, -2.2531F, -6.4099F, 1.0F, 1.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.1F, 1.7409F, -0.4578F, 0.0F, -0.3927F, 0.0F));
		group2.m_171599_("cube_r13", CubeListBuilder.m_171558_()
				.m_171514_(30, 17).m_171480_()
				.m_171488_(-0.5127F, -1.1054F, 4.5425F, 1.0F, 1.0F, 3.0F,
						new CubeDeformation(-0.1F)).m_171555_(false)
				.m_171514_(32, 0).m_171480_()
				.m_171488_(-0.5041F, -1.1139F, 1.9171F, 1.0F, 1.0F, 3.0F,
						new CubeDeformation(-0.1F)).m_171555_(false)
				.m_171514_(24, 35).m_171480_()
				.m_171488_(-0.6F, -0.9942F, 0.6046F, 1.0F, 1.0F, 1.0F,
						new CubeDeformation(0.3F)).m_171555_(false)
				.m_171514_(6, 35).m_171480_()
				.m_171488_(-0.6F, -0.9672F, 0.6997F, 1.0F, 1.0F, 2.0F,
						new CubeDeformation(0.1F)).m_171555_(false)
				.m_171514_(30, 13).m_171480_()
				.m_171488_(-1.1F, -1.4327F, -1.579F, 2.0F, 2.0F, 2.0F,
						new CubeDeformation(-0.1F)).m_171555_(false),
				PartPose.m_171423_(0.1F, 1.7409F, -0.4578F, -0.3927F, 0.0F, 0.0F));

		// group5 is the x mirror of group6. Their base boxes span -1.0575 to 0.9425 and -0.9425 to
		// 1.0575 about their own pivots, and every child flips the sign of its pose x, its box x
		// and its y angle. For example, cube_r17 sits at pose x 4.5675 with a box from -5.125 to
		// -4.125, while cube_r23 sits at -4.5675 with a box from 4.125 to 5.125.
		PartDefinition group5 = claw.m_171599_("group5", CubeListBuilder.m_171558_()
				.m_171514_(0, 28).m_171480_()
				.m_171488_(-1.0575F, -0.1379F, -6.1884F, 2.0F, 2.0F, 5.0F,
						new CubeDeformation(-0.1F)).m_171555_(false),
				PartPose.m_171419_(-1.3208F, -2.9769F, 13.7524F));
		group5.m_171599_("cube_r14", CubeListBuilder.m_171558_()
				.m_171514_(0, 35)
				.m_171488_(-0.5F, -0.5F, -1.0F, 1.0F, 1.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.1425F, 0.1121F, -6.1884F, 0.0F, -0.3927F, 0.0F));
		group5.m_171599_("cube_r15", CubeListBuilder.m_171558_()
				.m_171514_(30, 17).m_171480_()
				.m_171488_(-0.4041F, -1.0954F, -0.1976F, 1.0F, 1.0F, 3.0F,
						new CubeDeformation(-0.1F)).m_171555_(false),
				PartPose.m_171423_(-0.0661F, 3.6699F, 4.0089F, -0.3927F, 0.0F, 0.0F));
		group5.m_171599_("cube_r16", CubeListBuilder.m_171558_()
				.m_171514_(32, 0).m_171480_()
				.m_171488_(-0.4041F, -1.1131F, -3.0044F, 1.0F, 1.0F, 3.0F,
						new CubeDeformation(-0.1F)).m_171555_(false),
				PartPose.m_171423_(-0.0575F, 3.7477F, 4.1729F, -0.3927F, 0.0F, 0.0F));
		group5.m_171599_("cube_r17", CubeListBuilder.m_171558_()
				.m_171514_(24, 35).m_171480_()
				.m_171488_(-5.125F, -1.2137F, 1.6815F, 1.0F, 1.0F, 1.0F,
						new CubeDeformation(0.3F)).m_171555_(false),
				PartPose.m_171423_(4.5675F, 1.6558F, -1.4531F, -0.3927F, 0.0F, 0.0F));
		group5.m_171599_("cube_r18", CubeListBuilder.m_171558_()
				.m_171514_(6, 35).m_171480_()
				.m_171488_(-5.125F, -1.2137F, 1.6815F, 1.0F, 1.0F, 2.0F,
						new CubeDeformation(0.1F)).m_171555_(false),
				PartPose.m_171423_(4.5675F, 1.7172F, -1.3756F, -0.3927F, 0.0F, 0.0F));
		group5.m_171599_("cube_r19", CubeListBuilder.m_171558_()
				.m_171514_(30, 13).m_171480_()
				.m_171488_(-5.125F, -2.2137F, 1.6815F, 2.0F, 2.0F, 2.0F,
						new CubeDeformation(-0.1F)).m_171555_(false),
				PartPose.m_171423_(4.0675F, 1.339F, -3.6854F, -0.3927F, 0.0F, 0.0F));

		// The pivot x of 0.5708 mirrors group5's -1.3208 about x -0.375, since (0.5708 - 1.3208) /
		// 2 = -0.375. Any change to one of the pair needs the matching sign-flipped change in the
		// other to keep the two symmetric.
		PartDefinition group6 = claw.m_171599_("group6", CubeListBuilder.m_171558_()
				.m_171514_(0, 28)
				.m_171488_(-0.9425F, -0.1379F, -6.1884F, 2.0F, 2.0F, 5.0F,
						new CubeDeformation(-0.1F)),
				PartPose.m_171419_(0.5708F, -2.9769F, 13.7524F));
		group6.m_171599_("cube_r20", CubeListBuilder.m_171558_()
				.m_171514_(0, 35).m_171480_()
				.m_171488_(-0.5F, -0.5F, -1.0F, 1.0F, 1.0F, 2.0F,
						new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(-0.1425F, 0.1121F, -6.1884F, 0.0F, 0.3927F, 0.0F));
		group6.m_171599_("cube_r21", CubeListBuilder.m_171558_()
				.m_171514_(30, 17)
				.m_171488_(-0.5959F, -1.0954F, -0.1976F, 1.0F, 1.0F, 3.0F,
						new CubeDeformation(-0.1F)),
				PartPose.m_171423_(0.0661F, 3.6699F, 4.0089F, -0.3927F, 0.0F, 0.0F));
		group6.m_171599_("cube_r22", CubeListBuilder.m_171558_()
				.m_171514_(32, 0)
				.m_171488_(-0.5959F, -1.1131F, -3.0044F, 1.0F, 1.0F, 3.0F,
						new CubeDeformation(-0.1F)),
				PartPose.m_171423_(0.0575F, 3.7477F, 4.1729F, -0.3927F, 0.0F, 0.0F));
		group6.m_171599_("cube_r23", CubeListBuilder.m_171558_()
				.m_171514_(24, 35)
				.m_171488_(4.125F, -1.2137F, 1.6815F, 1.0F, 1.0F, 1.0F,
						new CubeDeformation(0.3F)),
				PartPose.m_171423_(-4.5675F, 1.6558F, -1.4531F, -0.3927F, 0.0F, 0.0F));
		group6.m_171599_("cube_r24", CubeListBuilder.m_171558_()
				.m_171514_(6, 35)
				.m_171488_(4.125F, -1.2137F, 1.6815F, 1.0F, 1.0F, 2.0F,
						new CubeDeformation(0.1F)),
				PartPose.m_171423_(-4.5675F, 1.7172F, -1.3756F, -0.3927F, 0.0F, 0.0F));
		group6.m_171599_("cube_r25", CubeListBuilder.m_171558_()
				.m_171514_(30, 13)
				.m_171488_(3.125F, -2.2137F, 1.6815F, 2.0F, 2.0F, 2.0F,
						new CubeDeformation(-0.1F)),
				PartPose.m_171423_(-4.0675F, 1.339F, -3.6854F, -0.3927F, 0.0F, 0.0F));

		// bone has no cubes and a pivot-only pose at (4.6, -0.8693, 8.8677). It exists as the
		// shared parent of cube_r26 and group4, so any transform on bone carries both of them.
		PartDefinition bone = claw.m_171599_("bone", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(4.6F, -0.8693F, 8.8677F));
		bone.m_171599_("cube_r26", CubeListBuilder.m_171558_()
				.m_171514_(28, 28)
				.m_171488_(-0.5F, -1.5F, -2.0F, 1.0F, 3.0F, 4.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.6F, -0.4189F, -5.774F, 0.3927F, 0.0F, 0.0F));

		// group4 is posed at (0, 0, 0) relative to bone, so it shares bone's pivot. Its base box
		// is the same 2 by 2 by 5 box with -0.1, but with origin y -2.0122 instead of the other
		// groups' -0.2622. A second, 1 by 1 by 2 box starts at z -7.272, one unit beyond the base
		// box's -6.272.
		PartDefinition group4 = bone.m_171599_("group4", CubeListBuilder.m_171558_()
				.m_171514_(14, 28)
				.m_171488_(-1.0F, -2.0122F, -6.272F, 2.0F, 2.0F, 5.0F,
						new CubeDeformation(-0.1F))
				.m_171514_(18, 35)
				.m_171488_(-0.5F, -2.5122F, -7.272F, 1.0F, 1.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// cube_r27 and cube_r28 share the pose offset (0, -0.5, -1.5076). cube_r27's -0.7854 angle
		// is twice the 0.3927 used everywhere else, so it alone is tilted further.
		group4.m_171599_("cube_r27", CubeListBuilder.m_171558_()
				.m_171514_(32, 8)
				.m_171488_(-0.5F, -2.7997F, 2.9382F, 1.0F, 1.0F, 3.0F,
						new CubeDeformation(-0.1F)),
				PartPose.m_171423_(0.0F, -0.5F, -1.5076F, -0.7854F, 0.0F, 0.0F));
		group4.m_171599_("cube_r28", CubeListBuilder.m_171558_()
				.m_171514_(28, 35)
				.m_171488_(-0.5F, -0.858F, 1.7188F, 1.0F, 1.0F, 1.0F,
						new CubeDeformation(0.3F))
				.m_171514_(12, 35)
				.m_171488_(-0.5F, -0.858F, 1.7188F, 1.0F, 1.0F, 2.0F,
						new CubeDeformation(0.1F))
				.m_171514_(32, 4)
				.m_171488_(-1.0F, -1.3809F, -0.4212F, 2.0F, 2.0F, 2.0F,
						new CubeDeformation(-0.1F)),
				PartPose.m_171423_(0.0F, -0.5F, -1.5076F, -0.3927F, 0.0F, 0.0F));

		// The two 64s set the layer's texture size, and every texture pair used above stays below
		// 64 on both axes.
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer,
						int packedLight, int packedOverlay,
						float red, float green, float blue, float alpha) {
		// Only wrist and claw are drawn here, each with the same arguments in turn. Every other
		// field is a descendant of claw in the tree from createBodyLayer, so those parts are
		// reached through claw rather than passed in separately.
		wrist.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay,
				red, green, blue, alpha);
		claw.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay,
				red, green, blue, alpha);
	}
}
