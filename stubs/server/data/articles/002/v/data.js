{"cells":[{"thumb":"c0.png","rowWidth":768,"rowHeight":1024,"layers":[
 {"id":1,"effectType":"StaticImage","frame":{"top":0,"left":0,"width":768,"height":1024},"properties":{"image":"p1/images/cover.png"}}
]}]}
