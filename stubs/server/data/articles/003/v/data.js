{"cells":[{"thumb":"c0.png","rowWidth":768,"rowHeight":1024,"layers":[
 {"id":1,"effectType":"StaticImage","frame":{"top":0,"left":0,"width":768,"height":1024},"properties":{"image":"p1/images/cover.png"}},
 {"id":2,"effectType":"Hyperlink","frame":{"top":800,"left":64,"width":256,"height":128},"properties":{"image":"link.png","target":"","url":"jump://3#2"}}
]},{"thumb":"c1.png","layers":[
 {"id":3,"effectType":"Hyperlink","frame":{"top":800,"left":64,"width":256,"height":128},"properties":{"image":"link.png","target":"","url":"navto://4#1"}}
]}]}
